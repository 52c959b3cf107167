/*
 * Shows the user's payment records in a pull-to-refresh list. init sets the title, hides the
 * empty-state layout and posts an automatic refresh to run after 100 ms. The pull-to-refresh frame
 * then calls onRefreshBegin, which resets page to 1 and runs GetPayListTask on the thread pool.
 * The task posts a paged query carrying the login tel and token and parses the reply into a
 * PayRecordListBean. Back on the UI thread, it ends the refresh and either fills the list or
 * passes the reply's codes to MainUtils.singleLogin.
 */
package com.cysanix.fd_estate.home.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.home.adapter.PayListAdapter;
import com.cysanix.fd_estate.home.bean.PayRecordListBean;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 缴费记录
 */
public class PayRecordActivity extends BaseFragmentActivity implements PtrHandler {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    //缴费列表
    @BindView(R.id.lv_pay_list)
    ListView lvPayList;
    @BindView(R.id.rl_no_pay)
    RelativeLayout rlNoPay;
    PayListAdapter adapter;

    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtrFrame;

    @Override
    protected int setLayout() {
        return R.layout.activity_pay_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("缴费列表");
        rlNoPay.setVisibility(View.GONE);
        // Keeps the refresh header visible for at least 300 ms even when the request returns
        // sooner.
        mPtrFrame.setLoadingMinTime(300);
        // The refresh runs 100 ms later, so the handler set on the next line is already in place
        // when the frame calls back into this activity.
        autoRefresh();

        mPtrFrame.setPtrHandler(this);
    }


    private void autoRefresh() {
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh(false);
            }
        }, 100);
    }

    @OnClick(R.id.iv_back)
    void ivBack() {
        finish();
    }

    //下拉刷新
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-down is allowed only when lvPayList is scrolled to its top; lvPayList is checked
        // rather than the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvPayList, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Each refresh restarts at the first page, so onPostExecute builds a new adapter instead
        // of appending.
        page = 1;
        new GetPayListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    class GetPayListTask extends AsyncTask<String, Void, PayRecordListBean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected PayRecordListBean doInBackground(String... params) {
            String result = "";
            try {
                // The page filter uses the current page value, and the tel and token both come
                // from the saved login config.
                String json = PostJsonUtils.jsonPageToStr(4, 60004, page, 2, "EQ_tel",
                        MainUtils.getLoginConfig(mContext).getTel(), "EQ_token", MainUtils.getLoginConfig(mContext).getToken());
                // A blocking post is acceptable here because doInBackground runs off the UI
                // thread.
                result = SingleOkHttpUtils.okSyncPost(PayRecordActivity.this, "https://service.example/regex", "r", json);
                Log.e(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
                // On any exception the error is reported and null is returned, so onPostExecute
                // only stops the refresh.
                SingleOkHttpUtils.httpException(e, PayRecordActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(result, PayRecordListBean.class);
        }

        @Override
        protected void onPostExecute(PayRecordListBean result) {
            super.onPostExecute(result);
            // The refresh is ended before the null check, so the header stops spinning even when
            // the request failed.
            mPtrFrame.refreshComplete();
            if (result == null) {
                return;
            }
            // A G value of 1 is the success path: on page 1 a new adapter replaces the list's
            // contents, and on any later page the rows are appended to the existing adapter.
            if (result.getG() == 1) {
                if (page == 1) {
                    adapter = new PayListAdapter(result.getData().getDatas());
                    lvPayList.setAdapter(adapter);
                } else {
                    adapter.addItems(result.getData().getDatas());
                }
            } else {
                // In the other case, singleLogin is called with G and A as a string, and only when
                // getA() is non-null.
                if (result.getA() != null) {
                    MainUtils.singleLogin(PayRecordActivity.this, result.getG(), result.getA() + "");
                }
            }

        }
    }
}
