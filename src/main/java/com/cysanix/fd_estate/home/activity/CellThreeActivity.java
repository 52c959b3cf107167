/*
 * Lets the user pick a house within the unit whose id and name came in the "id" and "cellName"
 * intent extras. A pull-to-refresh list is filled page by page from a POST request with the login
 * phone, token and that unit id. Refresh and scroll-to-bottom share the page counter and adapter,
 * which GetCellTask's UI-thread callback replaces or extends. Tapping a row opens CellLastActivity
 * with the combined name and the row's id, and a CELL_AUTH_FINISH broadcast closes the screen.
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
 * 选择房屋
 */
public class CellThreeActivity extends BaseFragmentActivity implements PtrHandler {
    @OnClick(R.id.iv_back)
    void ivBack() {
        finish();
    }

    @OnItemClick(R.id.lv_cell_next)
    void post(int position) {
        // Returns without opening anything while no page has loaded.
        if(adapter==null){
            return;
        }
        // The header text and row name are joined with no separator, so "Unit 2" and "301" give
        // "Unit 2301".
        startActivity(new Intent(mContext, CellLastActivity.class).putExtra("cellName", tvName.getText().toString() + adapter.getItem(position).getName()).putExtra("id", adapter.getItem(position).getId()));
    }

    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtrFrame;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_cell)
    TextView tvName;


    @BindView(R.id.scrollView)
    PageScrollView scrollView;

    @BindView(R.id.lv_cell_next)
    PageListView lvCellNext;

    private CellOneAdapter adapter;

    /**
     * Closes this screen on CELL_AUTH_FINISH, the same action the village list listens for.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constants.CELL_AUTH_FINISH)) {
                finish();
            }
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_cell_one;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("选择房屋");
        // Shows the name passed by the previous screen; post later puts it in front of each chosen
        // row's name.
        tvName.setText(getIntent().getStringExtra("cellName"));
        // 动态注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.CELL_AUTH_FINISH);
        registerReceiver(broadcastReceiver, filter);
        mPtrFrame.setLoadingMinTime(300);//设置最小的刷新时间
        autoRefresh();//自动刷新
        mPtrFrame.setPtrHandler(this);//绑定监听
        scrollView.setOnScrollToBottomListener(new PageScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener() {
                LogUtils.e(TAG, "加载更多....");
                // page goes up before the request, and a failed load takes it down again.
                page++;
                lvCellNext.startLoading();
                new GetCellTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        });
    }

    /**
     * The refresh is posted 100 ms ahead, so it runs after init has attached this activity with
     * setPtrHandler.
     */
    private void autoRefresh() {
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh(false);
            }
        }, 100);
    }

    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        // A pull starts only while scrollView is at its top; the content argument is not
        // consulted.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        // Resets paging before the fetch, so the result replaces the adapter and any earlier
        // last-page mark is cleared.
        page = 1;
        scrollView.hasLoadedAllItems = false;
        new GetCellTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Ignores its params. The unit filter comes from the "id" extra, read as 0 when it is absent.
     */
    class GetCellTask extends AsyncTask<String, Void, CellOneBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CellOneBean doInBackground(String... params) {
            String str;
            try {
                str = SingleOkHttpUtils.okSyncPost(CellThreeActivity.this, "https://api.estate.example/regex", "r", PostJsonUtils.jsonPageToStr(4, 20004,
                        page, 10, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token", MainUtils.getLoginConfig(mContext).getToken(), "EQ_unitId", getIntent().getIntExtra("id", 0) + ""));
                Log.e(TAG, str);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, CellThreeActivity.this);
                // A null result makes onPostExecute stop early, after resetting the load-more
                // spinners.
                return null;
            }
            return FastJsonUtils.getBean(str, CellOneBean.class);
        }

        @Override
        protected void onPostExecute(CellOneBean bean) {
            super.onPostExecute(bean);
            // Called first, so the pull header closes on every outcome.
            mPtrFrame.refreshComplete();
            if (bean == null) {
                // Example: a load-more that raised page from 3 to 4 and failed puts it back to 3.
                if (page > 1) {
                    page--;
                }
                scrollView.loadComplete();
                lvCellNext.loadComplete();
                return;
            }
            // A getG() other than 1 leaves the list unchanged and, when getA() is non-null, passes
            // both values to MainUtils.singleLogin.
            if (bean.getG() == 1) {
                // Page 1 builds a new adapter; later pages append to the current one, or build it
                // when no earlier page came.
                if (page == 1 || adapter == null) {
                    adapter = new CellOneAdapter(bean.getData().getDatas());
                    lvCellNext.setAdapter(adapter);
                } else {
                    adapter.addItems(bean.getData().getDatas());
                }
                // The last-page flag sits directly on getData() here, not under a result object as
                // in the village list.
                if (bean.getData().isIsLastPage()) {
                    scrollView.setHasLoadedAllItems();
                }
            } else {
                if (bean.getA() != null) {
                    MainUtils.singleLogin(CellThreeActivity.this, bean.getG(), bean.getA() + "");
                }
            }
            // Both outcomes of the getG() check end the spinners here.
            scrollView.loadComplete();
            lvCellNext.loadComplete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            // Balances the registerReceiver call in init.
            unregisterReceiver(broadcastReceiver);
        }
    }
}
