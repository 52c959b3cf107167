/*
 * Lists the building entries of the village whose id arrives in the "id" extra, page by page,
 * inside a pull-to-refresh frame, and opens CellTwoActivity for the picked entry. A pull-down, or
 * the automatic refresh shortly after init, resets to page 1 and runs GetCellTask. Reaching the
 * bottom of PageScrollView raises the inherited page counter and runs the same task. Each result
 * replaces or extends the adapter, marks the scroll view done on the last page, and ends both
 * loading states. A CELL_AUTH_FINISH broadcast, sent by CellLastActivity after a successful
 * submit, closes this screen.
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

public class CellOneActivity extends BaseFragmentActivity implements PtrHandler {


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
     * Built from page 1 and reused for later pages; it stays null until the first successful load,
     * which post checks for.
     */
    private CellOneAdapter adapter;


    @OnClick(R.id.iv_back)
    void ivBack() {
        finish();
    }

    @OnItemClick({R.id.lv_cell_next,})
    void post(int position) {
        if (adapter == null) return;
        // cellName is this screen's name with the chosen item's name appended, so "A" and "3" give
        // "A3"; the item's id becomes the next screen's "id" extra.
        startActivity(new Intent(mContext, CellTwoActivity.class)
                        .putExtra("cellName", tvName.getText().toString() + adapter.getItem(position).getName())
                        .putExtra("id", adapter.getItem(position).getId())
        );
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_cell_one;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("选择楼号");
        tvName.setText(getIntent().getStringExtra("cellName"));
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.CELL_AUTH_FINISH);
        registerReceiver(broadcastReceiver, filter);
        mPtrFrame.setLoadingMinTime(300);
        // The refresh is posted with a 100 ms delay, so it runs after the next line has installed
        // this activity as the handler, and onRefreshBegin loads page 1.
        autoRefresh();
        mPtrFrame.setPtrHandler(this);
        scrollView.setOnScrollToBottomListener(new PageScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener() {
                LogUtils.e(TAG, "加载更多....");
                // page is raised before the request; a failed request lowers it again, so the next
                // bottom over-scroll asks for the same page.
                page++;
                lvCellNext.startLoading();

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

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constants.CELL_AUTH_FINISH)) {
                finish();
            }
        }
    };

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull-down is allowed only when scrollView cannot scroll further up; otherwise the
        // gesture scrolls the content.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Clearing hasLoadedAllItems lets bottom over-scrolls request pages again after an earlier
        // load reached the last page.
        page = 1;
        scrollView.hasLoadedAllItems = false;
        new GetCellTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    class GetCellTask extends AsyncTask<String, Void, CellOneBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CellOneBean doInBackground(String... strings) {
            String json = null;
            try {
                // page is read on the worker thread while the request is built; the village id
                // comes from the launching intent, or 0 when it is missing.
                json = SingleOkHttpUtils.okSyncPost(CellOneActivity.this, "https://api.service.example/regex", "r", PostJsonUtils.jsonPageToStr(4,
                        20002, page, 10,
                        "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                        "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                        "EQ_villageId", getIntent().getIntExtra("id", 0) + ""
                ));
                Log.e(TAG, json);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e,CellOneActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(json, CellOneBean.class);
        }

        @Override
        protected void onPostExecute(CellOneBean model) {
            super.onPostExecute(model);
            // Called for every result, so the pull header closes whether this run was a refresh or
            // a load-more.
            mPtrFrame.refreshComplete();
            if (model == null) {
                // A failed load-more gives its page back and ends the loading state, so the next
                // bottom over-scroll asks for that page again.
                if (page > 1) {
                    // For example, a failed request for page 3 sets page back to 2, and the next
                    // bottom over-scroll raises it to 3 again.
                    page--;
                }
                scrollView.loadComplete();
                lvCellNext.loadComplete();
                return;
            }
            if (model.getG() == 1) {
                // A null adapter also forces a new one, so a later page that arrives before any
                // successful first page still builds the list instead of calling addItems on null.
                if (page == 1 || adapter == null) {
                    adapter = new CellOneAdapter(model.getData().getDatas());
                    lvCellNext.setAdapter(adapter);
                } else {
                    // On later pages the adapter from an earlier page is reused; items are
                    // appended in arrival order.
                    adapter.addItems(model.getData().getDatas());
                }
                // After the last page, PageScrollView ignores bottom over-scrolls until
                // onRefreshBegin clears the flag.
                if (model.getData().isIsLastPage()) {
                    scrollView.setHasLoadedAllItems();
                }

            } else {
                //退出登录
                if (model.getA() != null) {
                    MainUtils.singleLogin(CellOneActivity.this, model.getG(), model.getA() + "");
                }

            }
            // Reached for both result codes; lowering isLoading lets the next bottom over-scroll
            // start another request.
            scrollView.loadComplete();

            lvCellNext.loadComplete();
        }
    }
   @Override
    protected void onDestroy() {
       super.onDestroy();
       if (broadcastReceiver!=null)
       unregisterReceiver(broadcastReceiver);
    }
}
