package com.cysanix.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in one private preferences file.
 */
public class BaseSharePreferencesUtils {

    private static final String NAME = "base_share_preferences";

    /**
     * Stores keys and values given in turn: putString(context, k1, v1, k2, v2, ...).
     */
    public static void putString(Context context, String... keyValues) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        // A trailing key with no value is ignored: (k1, v1, k2) stores only k1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            editor.putString(keyValues[i], keyValues[i + 1]);
        }
        // apply writes to disk in the background; getString sees the new values at once.
        editor.apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
