/*
 * Shows the payment detail for one period. The month and amount come from the "time" and "money"
 * intent extras. GetPayListTask posts the stored phone, token and that time as EQ_endMonth, then
 * fills the list from the reply. The loading dialog covers the request, and non-success replies go
 * to MainUtils.singleLogin.
 */
package com.cysanix.fd_estate.home.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.baselibrary.widget.JobsListview;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.home.adapter.PayDetailListAdapter;
import com.cysanix.fd_estate.home.bean.PayDetailBean;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;

/**
 * 缴费详情
 */

public class PayDetailActivity extends BaseFragmentActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.lv_pay_detail)
    JobsListview lvPayDetail;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Holds the "time" extra. init replaces the "" default, with null if the extra is absent, and
     * the same value is both shown in tvMonth and sent as the request argument.
     */
    private String time = "";

    @Override
    protected int setLayout() {
        return R.layout.activity_pay_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("缴费详情");
        time = getIntent().getStringExtra("time");
        tvMonth.setText(time);
        tvMoney.setText(getIntent().getStringExtra("money"));
        new GetPayListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, time);
    }


    class GetPayListTask extends AsyncTask<String, Void, PayDetailBean> {
        @Override
        protected void onPreExecute() {
            // The dialog is shown before the super call; both run on the main thread before
            // doInBackground starts.
            showLoadDialog();
            super.onPreExecute();
        }

        @Override
        protected PayDetailBean doInBackground(String... strings) {
            String str = null;
            try {
                str = SingleOkHttpUtils.okSyncPost(PayDetailActivity.this, "https://api.estate.example/regex", "r",
                        PostJsonUtils.jsonToStr(4, 60002, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                "EQ_token", MainUtils.getLoginConfig(mContext).getToken(), "EQ_endMonth", strings[0]));
                Log.e(TAG, str);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e,PayDetailActivity.this);
                // Any failure is reported through httpException and returns null, so onPostExecute
                // only closes the dialog.
                return null;
            }
            return FastJsonUtils.getBean(str, PayDetailBean.class);
        }

        @Override
        protected void onPostExecute(PayDetailBean bean) {
            super.onPostExecute(bean);
            dismissDialog();
            if (bean == null) {
                return;
            }
            // A getG() of 1 gives the list a new PayDetailListAdapter over getData(); other values
            // reach singleLogin only when getA() is non-null.
            if (bean.getG() == 1) {
                lvPayDetail.setAdapter(new PayDetailListAdapter(bean.getData()));
            } else {
                if (bean.getA() != null) {
                    MainUtils.singleLogin(PayDetailActivity.this, bean.getG(), bean.getA() + "");
                }
            }
        }
    }

    @OnClick(R.id.iv_back)
    void ivBack() {
        finish();
    }

}
