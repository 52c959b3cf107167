package com.cysanix.baselibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Device actions.
 */
public class AndroidUtils {

    /**
     * Calls number at once (the CALL_PHONE permission is asked for first).
     */
    public static void callPhone(Context context, String number) {
        // ACTION_CALL dials without a confirmation step; without CALL_PHONE granted, startActivity
        // throws SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        context.startActivity(intent);
    }
}
