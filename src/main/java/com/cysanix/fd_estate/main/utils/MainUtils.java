package com.cysanix.fd_estate.main.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.cysanix.baselibrary.utils.BaseSharePreferencesUtils;
import com.cysanix.baselibrary.utils.ToastUtils;
import com.cysanix.fd_estate.main.activity.LoginActivity;
import com.cysanix.fd_estate.main.bean.LoginConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.Date;

/**
 * The app's own helpers: the saved login config (Java serialization, Base64, in shared
 * preferences), the auth-state check, the handling of a failed server status, and small lookups.
 */
public class MainUtils {

    private static final String KEY_LOGIN_CONFIG = "loginConfig";

    /**
     * The server's status for a token that no longer holds (expired, or the account has logged in
     * on another device since); 1 is success and 4 is "no data".
     */
    private static final int TOKEN_INVALID = 2;

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * The saved login config, or a fresh one (no village, no auth state) when none is saved.
     */
    public static LoginConfig getLoginConfig(Context context) {
        String saved = BaseSharePreferencesUtils.getString(context, KEY_LOGIN_CONFIG, "");
        // A config that fails to read, for example after LoginConfig changes incompatibly, falls
        // back to a fresh one, and the saved login is lost.
        if (!saved.equals("")) {
            try {
                ObjectInputStream in = new ObjectInputStream(
                        new ByteArrayInputStream(Base64.decode(saved, Base64.NO_WRAP)));
                try {
                    return (LoginConfig) in.readObject();
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Empty strings rather than nulls, so callers can compare these fields without a null
        // check.
        return new LoginConfig().setCellid("").setCellname("").setDoorId("")
                .setAuthState("").setAuthStateStr("");
    }

    /**
     * Saves a config written by {@link #serialize(LoginConfig)}.
     */
    public static void setLoginConfig(Context context, String serialized) {
        BaseSharePreferencesUtils.putString(context, KEY_LOGIN_CONFIG, serialized);
    }

    public static String serialize(LoginConfig config) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(config);
        // Closing flushes the stream's buffer; reading the bytes before closing could miss the end
        // of the object.
        out.close();
        // NO_WRAP must match the decode in getLoginConfig.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Whether the auth state is an approved role: "0" owner, "1" family, "2" tenant.
     */
    public static boolean isPass(String authState) {
        return "0".equals(authState) || "1".equals(authState) || "2".equals(authState);
    }

    /**
     * Handles a failed status with the server's message. An invalid token logs the user out
     * (auto-login off, every screen closed) and opens the login screen; every status shows the
     * message.
     */
    public static void singleLogin(Activity activity, int status, String message) {
        if (activity == null) {
            return;
        }
        // Auto-login is saved off before the screens close, so a restart does not log back in with
        // the stale token.
        if (status == TOKEN_INVALID) {
            LoginConfig config = getLoginConfig(activity);
            config.setAutoLogin(false);
            try {
                setLoginConfig(activity, serialize(config));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Every screen that listens for "action.exit" closes; the login screen is then started
            // in a new task.
            activity.sendBroadcast(new Intent("action.exit"));
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
        // Shown for every status, including an invalid token, after the login screen is started.
        ToastUtils.shortToast(activity, message);
    }

    /**
     * The id of the resource field name in an R class such as R.mipmap, or 0 when there is none.
     */
    public static int getResId(String name, Class<?> rClass) {
        try {
            // Reads a static int field, hence the null receiver. An unknown name gives 0, which is
            // never a valid resource id.
            return rClass.getField(name).getInt(null);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The weekday of date, "星期一" to "星期日".
     */
    public static String getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). For example, a Monday gives 2, index
        // 1, "星期一". The default time zone decides the day.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
