package com.cysanix.baselibrary.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Confirm and list dialogs on the support v7 AlertDialog.
 */
public class DialogV7Utils {

    /**
     * Asks message; the listener runs on 确定, 取消 just closes.
     */
    public static void showDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        // The context must be an activity using an AppCompat theme, or the v7 dialog cannot be
        // shown.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Lists items; the listener gets the picked item's index as which.
     */
    public static void showListDialog(Context context, String[] items, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setItems(items, listener)
                .show();
    }

    public static void showListDialog(Context context, String title, String[] items,
                                      DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, listener)
                .show();
    }
}
