/*
 * Gives each screen a fixed startup order in onCreate: the layout from setLayout, view binding,
 * the exit receiver, then init, so init can use the bound views. It also holds one reused progress
 * dialog, and it finishes when an action.exit broadcast arrives, so one broadcast can close every
 * open screen built on it.
 */
package com.cysanix.fd_estate.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * The base of every screen: shows setLayout(), binds its views, then runs init; it keeps a loading
 * dialog and closes on the "action.exit" broadcast.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    protected Context mContext;
    protected String TAG = getClass().getSimpleName();
    protected int page = 1;
    private ProgressDialog loadDialog;

    private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    protected abstract int setLayout();

    protected abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(setLayout());
        // Binding must follow setContentView, since the views are looked up in the layout that was
        // just set.
        ButterKnife.bind(this);
        registerReceiver(exitReceiver, new IntentFilter("action.exit"));
        init(savedInstanceState);
    }

    protected void showLoadDialog() {
        showLoadDialog("加载中...");
    }

    protected void showLoadDialog(String msg) {
        if (loadDialog == null) {
            loadDialog = new ProgressDialog(this);
            loadDialog.setCanceledOnTouchOutside(false);
        }
        loadDialog.setMessage(msg);
        // The message is always updated, but showing is skipped once the activity is finishing.
        if (!isFinishing())
            loadDialog.show();
    }

    protected void dismissDialog() {
        if (loadDialog != null && loadDialog.isShowing())
            loadDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the window goes away, and the receiver registered in
        // onCreate is released here to balance that registration.
        dismissDialog();
        unregisterReceiver(exitReceiver);
        super.onDestroy();
    }
}
