/*
 * Lets the user type free text and submit it either as feedback or as a complaint, chosen by the
 * boolean intent extra "noCell". init picks the title from that extra, and btnPost reads it again
 * to start PostFeedTask or PostTask. Each task posts the text with the stored login phone and
 * token on the thread pool. Both tasks show the loading dialog before the request and dismiss it
 * afterwards; a success shows a toast and closes the screen, and each task handles a failure in
 * its own way.
 */
package com.cysanix.fd_estate.home.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.baselibrary.utils.ToastUtils;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.home.bean.RepairTypeBean;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;

/**
 * 投诉
 */

public class ComplainActivity extends BaseFragmentActivity {

    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int setLayout() {
        return R.layout.activity_complain;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The extra defaults to false, so an intent without "noCell" gets the complaint title here
        // and the complaint request in btnPost.
        if (getIntent().getBooleanExtra("noCell", false)) {
            tvTitle.setText("用户反馈");
        } else {
            tvTitle.setText("投诉建议");
        }
    }


    /**
     * Only an exactly empty string is rejected; any other text, spaces included, is passed to the
     * task as its single argument strings[0].
     */
    @OnClick(R.id.btn_post)
    void btnPost() {
        if (getIntent().getBooleanExtra("noCell", false)) {
            if (edContent.getText().toString().equals("")) {
                ToastUtils.shortToast(mContext, "请输入反馈内容");
            } else {
                // THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks instead of
                // waiting behind them on the serial default executor.
                new PostFeedTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, edContent.getText().toString());
            }
        } else {
            if (edContent.getText().toString().equals("")) {
                ToastUtils.shortToast(mContext, "请输入投诉内容");
            } else {
                new PostTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, edContent.getText().toString());
            }
        }
    }

    /**
     * Sends a complaint; unlike PostFeedTask, a non-success reply goes to MainUtils.singleLogin
     * rather than to a toast.
     */
    class PostTask extends AsyncTask<String, Void, RepairTypeBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadDialog();
        }

        @Override
        protected RepairTypeBean doInBackground(String... strings) {
            String str = null;
            try {
                // With an empty cell id from the login config the request has no EQ_villageId;
                // otherwise the id is sent in that field, which is the only difference between the
                // two calls.
                if (MainUtils.getLoginConfig(mContext).getCellid().equals("")) {
                    str = SingleOkHttpUtils.okSyncPost(ComplainActivity.this, "https://api.estate.example/regex", "r",
                            PostJsonUtils.jsonToStr(1, 30004,
                                    "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                    "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                    "EQ_content", strings[0]));
                } else {
                    str = SingleOkHttpUtils.okSyncPost(ComplainActivity.this, "https://api.estate.example/regex", "r",
                            PostJsonUtils.jsonToStr(1, 30004,
                                    "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                    "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                    "EQ_content", strings[0], "EQ_villageId", MainUtils.getLoginConfig(mContext).getCellid()));
                }

                Log.e(TAG, str);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, ComplainActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(str, RepairTypeBean.class);
        }

        @Override
        protected void onPostExecute(RepairTypeBean bean) {
            super.onPostExecute(bean);
            // The dialog is dismissed before the null check so it never stays up after a failed
            // request.
            dismissDialog();
            if (bean == null) {
                return;
            }
            // A getG() of 1 counts as success; any other value is passed to MainUtils.singleLogin
            // with getA() as text, but only when getA() is non-null, otherwise nothing is shown.
            if (bean.getG() == 1) {
                ToastUtils.shortToast(mContext, "提交成功");
                finish();
            } else {
                if (bean.getA() != null) {
                    MainUtils.singleLogin(ComplainActivity.this, bean.getG(), bean.getA() + "");
                }
            }
        }
    }

    /**
     * Sends feedback with the same tel, token and content fields as PostTask and never adds a
     * village id.
     */
    class PostFeedTask extends AsyncTask<String, Void, RepairTypeBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadDialog();
        }

        @Override
        protected RepairTypeBean doInBackground(String... strings) {
            String str = null;
            try {

                str = SingleOkHttpUtils.okSyncPost(ComplainActivity.this, "https://api.estate.example/regex", "r",
                        PostJsonUtils.jsonToStr(1, 10012,
                                "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                "EQ_content", strings[0]));
                Log.e(TAG, str);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, ComplainActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(str, RepairTypeBean.class);
        }

        @Override
        protected void onPostExecute(RepairTypeBean bean) {
            super.onPostExecute(bean);
            dismissDialog();
            if (bean == null) {
                return;
            }
            if (bean.getG() == 1) {
                ToastUtils.shortToast(mContext, "提交成功");
                finish();
            } else {
                if (bean.getA() != null) {
                    // Here a non-success reply only shows getA() as a toast and leaves the screen
                    // open for another try.
                    ToastUtils.shortToast(mContext, bean.getA() + "");
                }
            }
        }
    }

    @OnClick(R.id.iv_back)
    void ivBack() {
        finish();
    }
}
