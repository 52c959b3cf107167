/*
 * Lets a logged-in user change the password. btnModify checks the old, new and confirm fields for
 * empty text, then checks that confirm equals new, and stops at the first failure with a toast.
 * Otherwise PostTask posts the old and new password with the stored phone and token on the thread
 * pool. If the reply status G is 1, the new password is written into the stored LoginConfig and
 * the screen closes. Any other status with a non-null A goes to MainUtils.singleLogin.
 */
package com.cysanix.fd_estate.mine.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.baselibrary.utils.ToastUtils;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.main.bean.LoginConfig;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.service.ServiceListBean;

import java.io.IOException;

public class ModifyPasswdActivity extends BaseFragmentActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_passwd)
    TextInputEditText edPasswd;
    @BindView(R.id.ed_passwd_new)
    TextInputEditText edPasswdNew;
    @BindView(R.id.ed_passwd_ok)
    TextInputEditText edPasswdOk;

    @OnClick(R.id.iv_back)
    void  ivBack(){
        finish();
    }
    @OnClick(R.id.btn_modify)
    void  btnModify(){
        // This compares the exact text, so a field holding only spaces passes the check.
        if (edPasswd.getText().toString().equals("")){
            ToastUtils.shortToast(mContext,"请输入旧密码");
            return;
        }
        if (edPasswdNew.getText().toString().equals("")){
            ToastUtils.shortToast(mContext,"请输入新密码");
            return;
        }
        if (edPasswdOk.getText().toString().equals("")){
            ToastUtils.shortToast(mContext,"请确定密码");
            return;
        }

        if (!edPasswdOk.getText().toString().equals(edPasswdNew.getText().toString())){
            ToastUtils.shortToast(mContext,"俩次密码输入不一致");
            return;
        }
        // Both strings are read here on the UI thread and passed in as params: index 0 is the old
        // password and index 1 the new one.
        new PostTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,edPasswd.getText().toString(),edPasswdNew.getText().toString());
    }
    class  PostTask extends AsyncTask<String,Void, ServiceListBean>{

        @Override
        protected void onPreExecute() {
            showLoadDialog();
            super.onPreExecute();
        }

        @Override
        protected ServiceListBean doInBackground(String... params) {
            String result=null;
            try {
                 // params[1] is sent twice, as both the new and the confirmed password, because
                 // btnModify has already checked that the two fields match.
                 result= SingleOkHttpUtils.okSyncPost(
                        ModifyPasswdActivity.this, "https://service.example/regex", "r",
                        PostJsonUtils.jsonToStr(2,
                                10009, "EQ_tel",
                                MainUtils.getLoginConfig(mContext).getTel(), "EQ_token",
                                MainUtils.getLoginConfig(mContext).getToken(), "EQ_oldPassword",params[0],"EQ_newPassword",params[1],"EQ_newConfirmPassword",params[1]
                        ));
                Log.e(TAG,result);
            } catch (Exception e) {
                e.printStackTrace();
                // Returning null makes onPostExecute do nothing but close the dialog.
                // httpException receives the exception and the activity.
                SingleOkHttpUtils.httpException(e,ModifyPasswdActivity.this);
                return  null;
            }

            // The reply text is parsed into a ServiceListBean, whose G field is read as the status
            // code.
            return FastJsonUtils.getBean(result, ServiceListBean.class);
        }

        @Override
        protected void onPostExecute(ServiceListBean bean) {
            super.onPostExecute(bean);
            dismissDialog();
            // Null means the request threw; the dialog is already dismissed above.
            if(bean == null) {
                return;
            }
            if (bean.getG() == 1) {
                ToastUtils.shortToast(mContext, "密码修改成功");

                LoginConfig config = MainUtils.getLoginConfig(mContext);
                // The task keeps no copy of params here, so the new password is read again from
                // the field.
                config.setPassword(edPasswdNew.getText().toString());
                try {

                    // The config is serialized before it is stored. If serializing throws, nothing
                    // is stored, the trace is printed and the screen still closes.
                    MainUtils.setLoginConfig(mContext, MainUtils.serialize(config));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                finish();


            } else {
                // A status other than 1 with a null A is dropped with no message, and the screen
                // stays open.
                if (bean.getA()!=null){
                    MainUtils.singleLogin(ModifyPasswdActivity.this, bean.getG(),bean.getA()+"");
                }

            }

        }

    }
    @Override
    protected void init(Bundle savedInstanceState) {
tvTitle.setText("修改密码");
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_modify_passwd;
    }
}
