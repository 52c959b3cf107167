/*
 * Password-reset screen: the user requests a verification code for a phone number, then submits
 * phone, code and new password. getCode starts the countdown view and runs GetCodeTask, which
 * posts the phone with scene "find". tvRegister checks the three fields and runs RegisterTask,
 * which posts them. On g == 1, RegisterTask returns result code 100 with the phone as the "tel"
 * extra and closes the screen. Both tasks show a loading dialog before the request and dismiss it
 * afterwards. After a network exception, both return null, so their result handlers stop early.
 */
package com.cysanix.fd_estate.main.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.baselibrary.utils.ToastUtils;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.main.bean.RegisterBean;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.main.widget.CountDownTextView;

/**
 * 忘记密码
 */
public class ForgetPasswdActivity extends BaseFragmentActivity {
    @BindView(R.id.ed_tel)
    TextInputEditText edTel;
    @BindView(R.id.ed_code)
    TextInputEditText edCode;
    @BindView(R.id.tv_code)
    CountDownTextView tvCode;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_passwd)
    TextInputEditText edPasswd;
    @BindView(R.id.btn_register)
    Button btnRegister;

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_code)
    void getCode() {
        // An empty phone field does nothing, with no toast. Otherwise the countdown starts at
        // once, before the server has answered.
        if (!edTel.getText().toString().equals("")) {
            tvCode.start();
            new GetCodeTask().execute(edTel.getText().toString());
        }
    }

    @OnClick(R.id.btn_register)
    void tvRegister() {
        // Fields are checked in on-screen order, and only the first empty one is reported.
        if (edTel.getText().toString().equals("")) {
            ToastUtils.shortToast(mContext, "请输入手机号");
        } else if (edCode.getText().toString().equals("")) {
            ToastUtils.shortToast(mContext, "请输入验证码");
        } else if (edPasswd.getText().toString().equals("")) {
            ToastUtils.shortToast(mContext, "请输入密码");
        } else {
            // Arguments go in as phone, code, password, matching params[0] to params[2] in
            // doInBackground.
            new RegisterTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR
                    , edTel.getText().toString(), edCode.getText().toString(), edPasswd.getText().toString());
        }

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_forget_passwd;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("忘记密码");
    }


    class RegisterTask extends AsyncTask<String, Void, RegisterBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadDialog();
        }

        @Override
        protected RegisterBean doInBackground(String... params) {
            String s = null;
            try {
                s = SingleOkHttpUtils.okSyncPost(ForgetPasswdActivity.this, "https://estate-api.example/regex", "r", PostJsonUtils.jsonToStr(2, 10005
                        , "EQ_tel", params[0]
                        , "EQ_code", params[1]
                        , "EQ_password", params[2]));
                Log.e(TAG, s);
            } catch (Exception e) {
                e.printStackTrace();
                // The exception goes to SingleOkHttpUtils.httpException with this activity and
                // null is returned, so onPostExecute only dismisses the dialog.
                SingleOkHttpUtils.httpException(e, ForgetPasswdActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(s, RegisterBean.class);
        }

        @Override
        protected void onPostExecute(RegisterBean bean) {
            super.onPostExecute(bean);
            dismissDialog();
            if (bean == null)
                return;
            if (bean.getG() == 1) {
                // A caller that started this screen for a result receives code 100 and the phone
                // under "tel". The phone is read from the field as it is now, after the request.
                setResult(100, new Intent().putExtra("tel", edTel.getText().toString()));
                finish();
            } else {
                // A failure reply without a message closes the dialog silently.
                if (bean.getA() != null)
                    ToastUtils.shortToast(mContext, "" + bean.getA());
            }
        }
    }

    //    获取验证码
    class GetCodeTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadDialog("获取验证码...");
        }

        @Override
        protected String doInBackground(String... params) {
            String s = null;
            try {
                s = SingleOkHttpUtils.okSyncPost(ForgetPasswdActivity.this, "https://estate-api.example/regex", "r", PostJsonUtils.jsonToStr(1, 10002, "EQ_tel", params[0], "EQ_scene", "find"));
                Log.e(TAG, s);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, ForgetPasswdActivity.this);
                return null;
            }
            // The raw reply is returned and parsed on the main thread in onPostExecute.
            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissDialog();
            if (s == null)
                return;
            RegisterBean bean = FastJsonUtils.getBean(s, RegisterBean.class);
            // Success shows nothing; a toast appears only for a g other than 1 that carries a
            // message.
            if (bean != null && bean.getG() != 1 && bean.getA() != null)
                ToastUtils.shortToast(mContext, bean.getA());
        }
    }

}
