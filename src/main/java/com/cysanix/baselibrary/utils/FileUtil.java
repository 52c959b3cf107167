package com.cysanix.baselibrary.utils;

import android.os.Environment;

/**
 * File locations.
 */
public class FileUtil {

    /** The external storage directory. */
    public static String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
}
