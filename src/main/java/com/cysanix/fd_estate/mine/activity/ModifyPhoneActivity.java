/*
 * Requests a verification code for the stored phone number, with the scene value "change". Tapping
 * the countdown view starts its countdown and runs GetCodeTask, which posts the request in the
 * background and logs the reply. Back on the UI thread, the task only closes the loading dialog.
 */
package com.cysanix.fd_estate.mine.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.main.widget.CountDownTextView;

public class ModifyPhoneActivity extends BaseFragmentActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_code)
    TextInputEditText edCode;
    @BindView(R.id.tv_code)
    CountDownTextView tvCode;

    @OnClick(R.id.iv_back)
    void  ivBack(){
        finish();
    }
    @OnClick(R.id.tv_code)
    void  getCode(){
        // A tap acts only while the countdown view shows some text. With an empty label, neither
        // the countdown nor the request starts.
        if (!tvCode.getText().toString().equals("")){
            tvCode.start();
            new GetCodeTask().execute(edCode.getText().toString());
        }
    }
    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_modify_phone;
    }
    /**
     * execute() uses AsyncTask's default executor, which is serial on current platforms, so
     * repeated taps run their requests one after another.
     */
    class GetCodeTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadDialog("获取验证码...");
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                // The request body is built from the stored phone number and the fixed scene
                // value.
                result = SingleOkHttpUtils.okSyncPost(ModifyPhoneActivity.this,
                        "https://service.example/regex", "r",
                        PostJsonUtils.jsonToStr(1, 10002, "EQ_tel",
                                MainUtils.getLoginConfig(mContext).getTel(), "EQ_scene", "change"
                        ));
                Log.e(TAG,result);
            } catch (Exception e) {
                e.printStackTrace();
                // A failure returns null, which onPostExecute treats the same as any reply: it
                // closes the dialog.
                SingleOkHttpUtils.httpException(e,ModifyPhoneActivity.this);
                return  null;
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissDialog();
            if (result == null) {
                return;
            }
        }

    }
}
