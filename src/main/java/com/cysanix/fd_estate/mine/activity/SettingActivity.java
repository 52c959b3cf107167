/*
 * Settings screen. init() sets the title, and two rows each start another activity, one to change
 * the password and one to change the phone number. Back finishes the screen.
 */
package com.cysanix.fd_estate.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;

/**
 * 设置: rows that open the password change and the phone change.
 */
public class SettingActivity extends BaseFragmentActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @OnClick(R.id.iv_back)
    void ivBack() {
        finish();
    }

    @OnClick(R.id.rl_modify_passwd)
    void modifyPasswd() {
        // Starts the screen with no extras and no result request; this screen stays underneath.
        startActivity(new Intent(mContext, ModifyPasswdActivity.class));
    }

    @OnClick(R.id.rl_modify_phone)
    void modifyPhone() {
        startActivity(new Intent(mContext, ModifyPhoneActivity.class));
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("设置");
    }
}
