package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.security.SecureRandom;

/**
 * Stand-in for the JPush Android client's JPushInterface: no push server can be reached here, so
 * init makes this installation's registration id itself (once, then kept in the app's shared
 * preferences) and sends the REGISTRATION broadcast to the app's own receiver, as the push service
 * does after it registers.
 */
public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "cn.jpush.android";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Registers this installation: makes the registration id on the first run and announces it.
     */
    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String registrationId = prefs.getString(KEY_REGISTRATION_ID, "");
        if (registrationId.equals("")) {
            byte[] bytes = new byte[10];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
            registrationId = sb.toString();
            prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
        }
        if (debugMode) {
            Log.d(TAG, "registration id: " + registrationId);
        }
        Intent intent = new Intent("cn.jpush.android.intent.REGISTRATION");
        intent.putExtra("cn.jpush.android.REGISTRATION_ID", registrationId);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * The id made by init, or "" before init has run.
     */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REGISTRATION_ID, "");
    }
}
