/*
 * Receives push-service broadcasts and branches on the intent action. Only the registration action
 * has a lasting effect: a non-empty registration id is stored through
 * SharePerferenceUtils.setRegisterId, where getRegisterId can read it later. Message,
 * notification, open, rich-push and connection actions are only logged. Unknown actions fall
 * through to a final log line.
 */
package com.cysanix.fd_estate.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class JpushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: ");

        // Comparing with the constant on the left means an intent with a null action falls through
        // every branch to the unhandled log instead of throwing.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            // Null or empty ids are skipped, so a previously stored id is not overwritten with
            // nothing.
            if (regId != null && !regId.equals(""))
                SharePerferenceUtils.setRegisterId(context, regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // Custom messages are logged only when the bundle carries a content type.
            if (bundle != null && bundle.getString("cn.jpush.android.CONTENT_TYPE") != null) {
                Log.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE")
                        + "\n" + bundle.getString("cn.jpush.android.EXTRA")
                        + "\n" + bundle.getString("cn.jpush.android.CONTENT_TYPE"));

                if (bundle.getString("cn.jpush.android.CONTENT_TYPE").equals("0")) {
                } else if (bundle.getString("cn.jpush.android.CONTENT_TYPE").equals("1")) {}
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.e(TAG, "[MyReceiver] 接收到推送下来的通知");
            bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.e(TAG, "[MyReceiver] 用户点击打开了通知");
            Log.e(TAG, "[MyReceiver] extra===>" + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.e(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is absent, so a missing flag is logged as
            // disconnected.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.e(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }
}
