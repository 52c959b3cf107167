/*
 * Lists the user's repair requests with pull-to-refresh. init schedules an automatic refresh, and
 * each refresh runs GetRepairTask on the serial executor. The task posts the stored tel and token,
 * parses a MyRepairBean and, when g is 1, replaces the list adapter with the returned items. Other
 * g values with a non-null a go to MainUtils.singleLogin, and failures end the refresh without
 * touching the list.
 */
package com.cysanix.fd_estate.mine.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.mine.adapter.MineRepairListAdapter;
import com.cysanix.fd_estate.mine.bean.MyRepairBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MyRepairActivity extends BaseFragmentActivity implements PtrHandler {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_repair)
    ListView repairlistView;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtrFrame;
    MineRepairListAdapter adapter;

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("我的报修");
        mPtrFrame.setLoadingMinTime(300);
        // Posting with a 100 ms delay means setPtrHandler below is in place before
        // autoRefresh(false) runs.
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

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-down is allowed only while repairlistView can scroll no further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, repairlistView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // No arguments are passed because the task reads the credentials itself; the serial
        // executor keeps overlapping refreshes in order.
        new GetRepairTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_mine_repair;
    }

    class GetRepairTask extends AsyncTask<String, Void, MyRepairBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected MyRepairBean doInBackground(String... params) {
            String result;
            try {
                // The paging arguments are fixed at 1 and 10, so the screen only ever shows that
                // first batch and has no load-more.
                result = SingleOkHttpUtils.okSyncPost(MyRepairActivity.this, "https://estate-api.example/regex", "r", PostJsonUtils.jsonPageToStr(4, 30003,
                        1, 10, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token",
                        MainUtils.getLoginConfig(mContext).getToken()));
                Log.e(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
                // Errors are reported through the shared handler and turned into null.
                SingleOkHttpUtils.httpException(e, MyRepairActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(result, MyRepairBean.class);
        }

        @Override
        protected void onPostExecute(final MyRepairBean bean) {
            super.onPostExecute(bean);
            // Runs before the null check, so the header closes on failure too, and the previous
            // adapter stays in place.
            mPtrFrame.refreshComplete();
            if (bean == null) {
                return;
            }
            if (bean.getG() == 1) {
                // Replaces rather than appends, so each refresh shows exactly the batch that was
                // returned.
                adapter = new MineRepairListAdapter(bean.getData().getDatas());
                repairlistView.setAdapter(adapter);
            } else if (bean.getA() != null) {
                MainUtils.singleLogin(MyRepairActivity.this, bean.getG(), "" + bean.getA());
            }
        }

    }
}
