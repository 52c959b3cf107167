/*
 * Asks the server for the logged-in user's authorization state on a background thread and stores
 * it in the saved login config. doInBackground posts the phone, token and door id from
 * MainUtils.getLoginConfig, then parses the reply into a GetAuthBean. onPostExecute calls disdLoad
 * first. On g == 1 it maps the type code to a label, re-serializes the config and reports pos
 * through sucess. Any other g is handed to MainUtils.singleLogin with g and a.
 */
package com.cysanix.fd_estate.main;

import android.app.Activity;
import android.os.AsyncTask;

import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.LogUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.fd_estate.main.bean.GetAuthBean;
import com.cysanix.fd_estate.main.bean.LoginConfig;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;

import java.io.IOException;

/**
 *  获取认证状态
 */
public class GetAuthStateTask extends AsyncTask<String, Void, GetAuthBean> {
    /**
     * Receives disdLoad after every finished request, and sucess(pos) only after a g == 1 reply
     * has been handled.
     */
    AuthCallBack authCallBack;
    private Activity activity;
    /**
     * Passed unchanged to sucess so the caller can tell which item started the check.
     */
    private int pos;
    private String TAG = "GetAuthStateTask";

    public GetAuthStateTask(Activity activity, int pos, AuthCallBack authCallBack) {
        this.activity = activity;
        this.pos = pos;
        this.authCallBack = authCallBack;
    }

    @Override
    protected GetAuthBean doInBackground(String... params) {
        String s = null;
        try {
            s = SingleOkHttpUtils.okSyncPost(activity, "https://estate-api.example/regex", "r",
                    PostJsonUtils.jsonToStr(4, 20010,
                            "EQ_tel", MainUtils.getLoginConfig(activity).getTel(),
                            "EQ_token", MainUtils.getLoginConfig(activity).getToken(),
                            "EQ_doorId",MainUtils.getLoginConfig(activity).getDoorId()));
            LogUtils.e(TAG, s);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return FastJsonUtils.getBean(s, GetAuthBean.class);
    }

    @Override
    protected void onPostExecute(GetAuthBean bean) {
        super.onPostExecute(bean);
        authCallBack.disdLoad();
        if (bean != null) {
            if (bean.getG() == 1) {
                LoginConfig config = MainUtils.getLoginConfig(activity);
                // Type "0", "1" or "2" sets both the state code and its label. Any other value
                // leaves the config as it was, yet the config is still saved and sucess still
                // fires.
                switch (bean.getData().getType()) {
                    case "0":
                        config.setAuthState(bean.getData().getType()).setAuthStateStr("业主");
                        break;
                    case "1":
                        config.setAuthState(bean.getData().getType()).setAuthStateStr("家属");
                        break;
                    case "2":
                        config.setAuthState(bean.getData().getType()).setAuthStateStr("租客");
                        break;
                }
                // Serialization errors are only printed, so sucess is called even if the config
                // was not written.
                try {
                    MainUtils.setLoginConfig(activity, MainUtils.serialize(config));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                authCallBack.sucess(pos);
            } else {
                MainUtils.singleLogin(activity, bean.getG(), bean.getA());
            }
        }
    }

}
