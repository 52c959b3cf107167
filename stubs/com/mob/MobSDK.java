package com.mob;

import android.content.Context;

/**
 * Stand-in for the Mob SDK's MobSDK: its start. The app uses no Mob SDK service after init (the
 * weather is a plain HTTP call), so init only keeps the application context.
 */
public class MobSDK {

    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }
}
