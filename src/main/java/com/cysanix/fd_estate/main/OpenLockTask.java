/*
 * Posts the saved phone and token on a background thread, with 4 and 80001 passed to
 * PostJsonUtils.jsonToStr, and parses the reply into a GetAuthBean. onPostExecute always calls
 * disdLoad on the callback. It then shows the reply's a text as a toast when g == 1, or hands g
 * and a to MainUtils.singleLogin otherwise.
 */
package com.cysanix.fd_estate.main;

import android.app.Activity;
import android.os.AsyncTask;

import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.LogUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.baselibrary.utils.ToastUtils;
import com.cysanix.fd_estate.main.bean.GetAuthBean;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;

/**
 * 一键开锁
 */
public class OpenLockTask extends AsyncTask<String, Void, GetAuthBean> {
    private String TAG = "OpenLockTask";
    /**
     * Only disdLoad is called on this callback; this task never invokes sucess.
     */
    OpenLockInterface openLockCallBack;
    private Activity activity;

    public OpenLockTask(Activity activity, OpenLockInterface openLockCallBack) {
        this.activity = activity;
        this.openLockCallBack = openLockCallBack;
    }

    @Override
    protected GetAuthBean doInBackground(String... params) {
        String s = null;
        try {
            s = SingleOkHttpUtils.okSyncPost(activity, "https://estate-api.example/regex", "r",
                    PostJsonUtils.jsonToStr(4, 80001,
                            "EQ_tel", MainUtils.getLoginConfig(activity).getTel(),
                            "EQ_token", MainUtils.getLoginConfig(activity).getToken()));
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
        openLockCallBack.disdLoad();
        if (bean != null) {
            if (bean.getG() == 1) {
                // Prefixing an empty string turns a null a into the text "null" instead of passing
                // null to the toast.
                ToastUtils.shortToast(activity, "" + bean.getA());
            } else {
                MainUtils.singleLogin(activity, bean.getG(), bean.getA());
            }
        }
    }
}
