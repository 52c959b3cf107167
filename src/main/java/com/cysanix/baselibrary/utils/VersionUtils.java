package com.cysanix.baselibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version.
 */
public class VersionUtils {

    /**
     * The versionName of this package, or "" when it has none.
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0: only the basic package info is needed. NameNotFoundException must still be
            // caught.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
