/*
 * Shows the units under one building as a paged list and opens CellThreeActivity for the unit the
 * user taps. Pull-to-refresh resets the page counter to 1, and a scroll to the bottom raises it by
 * one. Each of these starts a GetCellTask, which copies the counter when it is created, posts the
 * request off the UI thread and then fills or extends the adapter on the UI thread. The activity
 * closes itself when a CELL_AUTH_FINISH broadcast arrives, and the receiver stays registered from
 * init until onDestroy.
 */
package com.cysanix.fd_estate.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.LogUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.baselibrary.widget.PageListView;
import com.cysanix.fd_estate.Constants;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.base.scroll.PageScrollView;
import com.cysanix.fd_estate.home.adapter.CellOneAdapter;
import com.cysanix.fd_estate.home.bean.CellOneBean;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 小区---选择单元---下一级
 *
 */

public class CellTwoActivity extends BaseFragmentActivity implements PtrHandler {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cell)
    TextView tvName;
    @BindView(R.id.lv_cell_next)
    PageListView lvCellNext;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.scrollView)
    PageScrollView scrollView;

    /**
     * Stays null until the first successful page arrives, so item clicks before then are ignored.
     */
    private CellOneAdapter adapter;

    @OnClick(R.id.iv_back)
    void ivBack() {
        finish();
    }

    @OnItemClick(R.id.lv_cell_next)
    void post(int position) {
        if (adapter == null) {
            return;
        }

        // The name is joined with no separator: "Block 3" from the previous screen plus "Unit 2"
        // gives "Block 3Unit 2". The tapped item's id goes on as "id".
        startActivity(new Intent(mContext, CellThreeActivity.class)
                .putExtra("cellName", tvName.getText().toString() + adapter.getItem(position).getName())
                .putExtra("id", adapter.getItem(position).getId()));

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_cell_one;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("选择单元");
        // The building name passed in becomes the prefix that post() adds to each unit name.
        tvName.setText(getIntent().getStringExtra("cellName"));

        //关闭页面
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.CELL_AUTH_FINISH);
        // This registration is paired with unregisterReceiver in onDestroy.
        registerReceiver(broadcastReceiver, intentFilter);

        // Keeps the refresh header visible for at least 300 ms, even when the response comes back
        // sooner.
        mPtrFrame.setLoadingMinTime(300);
        // The refresh is posted 100 ms ahead, so setPtrHandler on the next line has already run
        // when it fires, and onRefreshBegin gets called.
        autoRefresh();
        mPtrFrame.setPtrHandler(this);
        scrollView.setOnScrollToBottomListener(new PageScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener() {
                LogUtils.e(TAG, "加载更多....");
                // The counter is raised before the task is created because the task copies it in
                // its field initializer.
                page++;
                lvCellNext.startLoading();
                // The serial executor keeps page requests in order, so a refresh and a load-more
                // never overlap, and each task keeps the page it was made for.
                new GetCellTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        });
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
        // Pull-down is checked against the scroll view rather than the passed content, so a
        // refresh starts only when the scroll view is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        page = 1;
        // Clearing the end-of-list flag lets load-more work again after an earlier load reached
        // the last page.
        scrollView.hasLoadedAllItems = false;
        new GetCellTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }


    class GetCellTask extends AsyncTask<String, Void, CellOneBean> {
        /**
         * This copy shadows the activity's counter, so the request and the result handling both
         * use the page this task was made for, even if the counter changes meanwhile.
         */
        private final int page = CellTwoActivity.this.page;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CellOneBean doInBackground(String... params) {
            String response;
            try {
                // Asks for 10 items of the given page, filtered by the logged-in user's tel and
                // token and by the building id from the intent ("id" extra, 0 when absent).
                String postStr = PostJsonUtils.jsonPageToStr(4, 20003, page, 10,
                        "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                        "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                        "EQ_buildingId", getIntent().getIntExtra("id", 0) + "");
                // The synchronous post is allowed here because doInBackground runs on a worker
                // thread.
                response = SingleOkHttpUtils.okSyncPost(CellTwoActivity.this, "https://community-service.example/regex", "r", postStr);
                Log.e(TAG, response);
            } catch (Exception e) {
                e.printStackTrace();
                // Errors are reported here and null is returned, so onPostExecute leaves the list
                // as it is.
                SingleOkHttpUtils.httpException(e, CellTwoActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(response, CellOneBean.class);
        }

        @Override
        protected void onPostExecute(CellOneBean cellBean) {
            super.onPostExecute(cellBean);
            // Called for every result, failed ones included, so the pull header always closes.
            mPtrFrame.refreshComplete();
            if (cellBean == null) {
                // A failed load-more gives its page back and ends the loading state, so the next
                // bottom over-scroll asks for that page again.
                if (page > 1) {
                    // For example, if loading page 3 fails, the counter goes back to 2, and the
                    // next bottom scroll asks for page 3 again. A failed page 1 keeps the counter
                    // at 1.
                    CellTwoActivity.this.page = page - 1;
                }
                scrollView.loadComplete();
                lvCellNext.loadComplete();
                return;
            }

            // Only a g of 1 takes the data path. Any other value skips the list and, when a is
            // present, passes g and a to MainUtils.singleLogin.
            if (cellBean.getG() == 1) {
                if (page == 1 || adapter == null) {
                    // Page 1 replaces the whole adapter; later pages append to it, or make it when
                    // no earlier page came.
                    adapter = new CellOneAdapter(cellBean.getData().getDatas());
                    lvCellNext.setAdapter(adapter);
                } else {
                    adapter.addItems(cellBean.getData().getDatas());
                }

                if (cellBean.getData().isIsLastPage()) {
                    // Stays set until the next refresh clears hasLoadedAllItems.
                    scrollView.setHasLoadedAllItems();
                }
            } else {
                if (cellBean.getA() != null) {
                    MainUtils.singleLogin(CellTwoActivity.this, cellBean.getG(), cellBean.getA() + "");
                }
            }

            // Both loading indicators are cleared whether or not g was 1.
            scrollView.loadComplete();
            lvCellNext.loadComplete();

        }
    }


    //广播接收选择结束页面
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constants.CELL_AUTH_FINISH)) {
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that init registered.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }
}
