/*
 * Runs the registration screen. It requests a verification code for the entered phone. It then
 * validates the phone, code and password, makes sure a push registration ID is stored, and posts
 * the registration on a background task. On success it builds and saves the login config from the
 * reply in the same way as login, broadcasts the finished login and opens the main screen. A
 * refusal shows the server's message. Both tasks use the activity's fields and mContext, and the
 * success path reads the phone field again when the reply arrives.
 */
package com.cysanix.fd_estate.main.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.util.Log;
import android.widget.Button;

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
import com.cysanix.fd_estate.main.widget.CountDownTextView;
import com.cysanix.fd_estate.mine.activity.WebActivity;

/**
 * 注册页
 */
public class RegisterActivity extends BaseFragmentActivity {

    @BindView(R.id.ed_tel)
    TextInputEditText edTel;
    @BindView(R.id.ed_code)
    TextInputEditText edCode;
    @BindView(R.id.tv_code)
    CountDownTextView tvCode;
    @BindView(R.id.ed_passwd)
    TextInputEditText edPasswd;
    @BindView(R.id.btn_register)
    Button btnRegister;

    @OnClick(R.id.tv_code)
    void getCode() {
        // Only an empty phone blocks the code request; length is not checked here. The countdown
        // starts before the request is sent, whatever the request's outcome.
        if (!edTel.getText().toString().equals("")) {
            tvCode.start();
            // Uses plain execute with the phone as the only parameter.
            new GetCodeTask().execute(edTel.getText().toString());
        }
    }

    @OnClick(R.id.tv_login)
    void logins() {
        // Opens login without finishing, so this screen stays in the back stack under it.
        startActivity(new Intent(mContext, LoginActivity.class));
    }

    @OnClick(R.id.tv_agress)
    void agree() {
        // Shows the user agreement in WebActivity, passing its address and title as extras.
        startActivity(new Intent(mContext, WebActivity.class)
                .putExtra("url", "https://estate.example/agreement")
                .putExtra("title", "用户协议"));
    }

    @OnClick(R.id.btn_register)
    void tvRegister() {
        // Checks run in order and stop at the first failure: empty phone, a phone that is not
        // exactly 11 characters, empty code, then empty password. For example, an 11-digit phone
        // with no code shows the code toast.
        if (edTel.getText().toString().equals("")) {
            ToastUtils.shortToast(mContext, "请输入手机号");
        } else if (edTel.getText().toString().length() != 11) {
            ToastUtils.shortToast(mContext, "请输入合法的手机号");
        } else if (edCode.getText().toString().equals("")) {
            ToastUtils.shortToast(mContext, "请输入验证码");
        } else if (edPasswd.getText().toString().equals("")) {
            ToastUtils.shortToast(mContext, "请输入密码");
        } else {
            // A push registration ID must be stored before registering. If none is stored, it is
            // fetched from JPush and saved. Registration is refused with a toast while JPush
            // returns null or an empty ID.
            if (SharePerferenceUtils.getRegisterId(mContext) != null && !SharePerferenceUtils.getRegisterId(mContext).equals("")) {
                // The serial executor queues repeated taps so registration requests run one after
                // another.
                new RegisterTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, edTel.getText().toString(), edCode.getText().toString(), edPasswd.getText().toString());
            } else {
                String registrationID = JPushInterface.getRegistrationID(mContext);
                if (registrationID != null && !registrationID.equals("")) {
                    SharePerferenceUtils.setRegisterId(mContext, registrationID);
                    new RegisterTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, edTel.getText().toString(), edCode.getText().toString(), edPasswd.getText().toString());
                } else
                    ToastUtils.shortToast(mContext, "未获取到推送ID,请稍后再试！");
            }
        }
    }

    /**
     * Nothing to set up; the screen opens with empty fields.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_register;
    }

    /**
     * Requests a verification code for the phone with scene "reg". It returns the raw reply text,
     * or null after httpException has reported a failure.
     */
    class GetCodeTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadDialog("获取验证码...");
        }

        @Override
        protected String doInBackground(String... strings) {
            String json;
            try {
                json = SingleOkHttpUtils.okSyncPost(RegisterActivity.this, "https://estate.example/regex", "r", PostJsonUtils.jsonToStr(1, 10002, "EQ_tel", strings[0], "EQ_scene", "reg"));
                // Logs the whole reply at error level under the inherited TAG.
                Log.e(TAG, json);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, RegisterActivity.this);
                return null;
            }
            return json;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissDialog();
            // Network failures were already reported by httpException; a refusal shows its message.
            if (s == null)
                return;
            RegisterBean bean = FastJsonUtils.getBean(s, RegisterBean.class);
            // Shows nothing for a reply that fails to parse or has g equal to 1. Only a refusal
            // that carries an a message is shown.
            if (bean != null && bean.getG() != 1 && bean.getA() != null)
                ToastUtils.shortToast(mContext, bean.getA());
        }
    }

    /**
     * Posts the phone, code and password in parameter order. It returns the parsed reply, or null
     * after a failure has been reported.
     */
    class RegisterTask extends AsyncTask<String, Void, RegisterBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadDialog("注册中...");
        }

        @Override
        protected RegisterBean doInBackground(String... strings) {
            String json;
            try {
                json = SingleOkHttpUtils.okSyncPost(RegisterActivity.this, "https://estate.example/regex", "r", PostJsonUtils.jsonToStr(1, 10003, "EQ_tel", strings[0], "EQ_code", strings[1], "EQ_password", strings[2]));
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, RegisterActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(json, RegisterBean.class);
        }

        @Override
        protected void onPostExecute(RegisterBean registerBean) {
            super.onPostExecute(registerBean);
            dismissDialog();
            // Null means the request failed and was already reported.
            if (registerBean == null)
                return;
            // A g value of 1 means success; anything else shows the server's a message when one is
            // present.
            if (registerBean.getG() == 1) {
                if (registerBean.getData() == null) {
                    ToastUtils.shortToast(mContext, "数据异常，请联系管理员");
                    return;
                }
                LoginConfig config;
                try {
                    // Every field comes from the reply except the phone, which is read from the
                    // field as it is now.
                    config = LoginConfig.getInstance()
                            .setAutoLogin(true)
                            .setNickname(registerBean.getData().getNickName())
                            .setTel(edTel.getText().toString())
                            .setToken(registerBean.getData().getToken())
                            .setOpenId(registerBean.getData().getOpenId() + "")
                            .setPassword(registerBean.getData().getPassword());
                    try {
                        // A village ID that is null or "0" means no linked residence. In that case
                        // the cell, door and auth fields are stored as empty strings.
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
                        MainUtils.setLoginConfig(mContext, MainUtils.serialize(config));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.shortToast(mContext, "数据异常，请稍候重试！");
                        return;
                    }
                    MainUtils.setLoginConfig(mContext, MainUtils.serialize(config));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.shortToast(mContext, "数据异常，请稍候重试！");
                    return;
                }

                // Announces the finished login with the com.estate.loginFinish broadcast, then
                // opens the main screen and finishes this one.
                sendBroadcast(new Intent().setAction("com.estate.loginFinish"));
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            } else {
                // The a value is concatenated with an empty string, so the toast always gets a
                // String.
                if (registerBean.getA() != null)
                    ToastUtils.shortToast(mContext, registerBean.getA() + "");
            }
        }
    }
}
