/*
 * Runs the login screen. It validates the phone and password, makes sure a push registration ID is
 * stored, then posts the credentials on a background task. On success it saves the returned
 * account data as the login config and moves to the main screen. The phone field is prefilled from
 * the saved config in init and from results of the register and forgot-password screens, both
 * started with request code 100. LoginTask uses the activity's mContext and fields, and it reads
 * the phone field again when the reply arrives.
 */
package com.cysanix.fd_estate.main.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.baselibrary.utils.ToastUtils;
import com.cysanix.fd_estate.MainActivity;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.main.SharePerferenceUtils;
import com.cysanix.fd_estate.main.bean.LoginConfig;
import com.cysanix.fd_estate.main.bean.RegisterBean;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;

/**
 * 登录
 */
public class LoginActivity extends BaseFragmentActivity {

    @BindView(R.id.ed_tel)
    TextInputEditText edTel;
    @BindView(R.id.ed_passwd)
    TextInputEditText edPasswd;

    @OnClick(R.id.tv_register)
    void tvRegister() {
        // Started for a result so that a reply with result code 100 can prefill the phone field in
        // onActivityResult.
        startActivityForResult(new Intent(mContext, RegisterActivity.class), 100);
    }

    @OnClick(R.id.btn_login)
    void btnLogin() {
        // Checks run in order and stop at the first failure: empty phone, a phone that is not
        // exactly 11 characters, then an empty password. For example, a 10-digit number shows the
        // invalid-number toast and nothing is sent.
        if (edTel.getText().toString().equals("")) {
            ToastUtils.shortToast(mContext, "请输入手机号");
        } else if (edTel.getText().toString().length() != 11) {
            ToastUtils.shortToast(mContext, "请输入合法的手机号");
        } else if (edPasswd.getText().toString().equals("")) {
            ToastUtils.shortToast(mContext, "请输入密码");
        } else {
            // The login request carries the stored push registration ID. If none is stored, it is
            // fetched from JPush and saved first. Login is refused with a toast while JPush still
            // returns null or an empty ID.
            if (SharePerferenceUtils.getRegisterId(mContext) != null && !SharePerferenceUtils.getRegisterId(mContext).equals("")) {
                // The serial executor queues repeated taps so login requests run one at a time,
                // not in parallel.
                new LoginTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, edTel.getText().toString(), edPasswd.getText().toString());
            } else {
                String registrationID = JPushInterface.getRegistrationID(mContext);
                if (registrationID != null && !registrationID.equals("")) {
                    SharePerferenceUtils.setRegisterId(mContext, registrationID);
                    new LoginTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, edTel.getText().toString(), edPasswd.getText().toString());
                } else
                    ToastUtils.shortToast(mContext, "未获取到推送ID,请稍后再试！");
            }
        }
    }

    @OnClick(R.id.tv_forget)
    void tvForget() {
        startActivityForResult(new Intent(mContext, ForgetPasswdActivity.class), 100);
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // Prefills only the phone number, and only when a saved config exists with a phone set.
        if (MainUtils.getLoginConfig(mContext) != null && MainUtils.getLoginConfig(mContext).getTel() != null)
            edTel.setText(MainUtils.getLoginConfig(mContext).getTel());
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 100. data is read without a null check, so such a result must carry
        // an intent with a tel extra.
        if (requestCode == 100 && resultCode == 100)
            edTel.setText(data.getStringExtra("tel"));
    }

    class LoginTask extends AsyncTask<String, Void, RegisterBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadDialog("登录中...");
        }

        @Override
        protected RegisterBean doInBackground(String... strings) {
            String json;
            try {
                // Sends the phone, the password and the stored registration ID. Any exception is
                // reported through httpException and becomes a null result.
                json = SingleOkHttpUtils.okSyncPost(LoginActivity.this, "https://estate.example/regex", "r", PostJsonUtils.jsonToStr(4, 10004, "EQ_tel", strings[0], "EQ_password", strings[1], "EQ_registerid", SharePerferenceUtils.getRegisterId(mContext)));
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, LoginActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(json, RegisterBean.class);
        }

        @Override
        protected void onPostExecute(RegisterBean registerBean) {
            super.onPostExecute(registerBean);
            dismissDialog();
            // Null means the request failed and was already reported, so nothing more is shown.
            if (registerBean == null)
                return;
            // A g value of 1 means success; any other value shows the server's a message when one
            // is present.
            if (registerBean.getG() == 1) {
                if (registerBean.getData() == null) {
                    ToastUtils.shortToast(mContext, "数据异常，请联系管理员");
                    return;
                }
                // The phone that is saved is the one in the field right now, not a value from the
                // reply. The open ID is turned into a string by concatenation.
                LoginConfig config = LoginConfig.getInstance()
                        .setAutoLogin(true)
                        .setNickname(registerBean.getData().getNickName())
                        .setTel(edTel.getText().toString())
                        .setToken(registerBean.getData().getToken())
                        .setOpenId(registerBean.getData().getOpenId() + "")
                        .setPassword(registerBean.getData().getPassword());

                try {
                    // A village ID that is null or "0" means no linked residence. In that case the
                    // cell, door and auth fields are all stored as empty strings instead of server
                    // values.
                    if (registerBean.getData().getVillageId() != null && !registerBean.getData().getVillageId().equals("0"))
                        config.setCellid(registerBean.getData().getVillageId())
                                .setCellname(registerBean.getData().getVillageName())
                                .setDoorId(registerBean.getData().getDoorId())
                                .setAuthState(registerBean.getData().getAuthState())
                                .setAuthStateStr(registerBean.getData().getAuthStateStr());
                    else
                        config.setCellid("")
                                .setCellname("")
                                .setDoorId("")
                                .setAuthState("")
                                .setAuthStateStr("");
                    // Saving sits inside the try, so a serialization failure returns before the
                    // broadcast and navigation.
                    MainUtils.setLoginConfig(mContext, MainUtils.serialize(config));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.shortToast(mContext, "数据异常，请稍候重试！");
                    return;
                }

                // Announces the finished login with the com.estate.loginFinish broadcast, then
                // opens the main screen and finishes this one so Back does not return here.
                sendBroadcast(new Intent().setAction("com.estate.loginFinish"));
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            } else {
                if (registerBean.getA() != null)
                    ToastUtils.shortToast(mContext, registerBean.getA() + "");
            }
        }
    }
}
