package com.cysanix.baselibrary.utils;

import android.util.Log;

/**
 * Null-safe logging; allE prints long text in pieces, as Logcat cuts long lines.
 */
public class LogUtils {

    /**
     * Piece size in chars: 7000 chars log as 3000, 3000 and 1000.
     */
    private static final int CHUNK = 3000;

    /**
     * String.valueOf turns a null tag or message into "null" rather than throwing.
     */
    public static void e(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void allE(String tag, String msg) {
        String text = String.valueOf(msg);
        if (text.length() <= CHUNK) {
            e(tag, text);
            return;
        }
        for (int start = 0; start < text.length(); start += CHUNK) {
            e(tag, text.substring(start, Math.min(text.length(), start + CHUNK)));
        }
    }
}
