/*
 * Lets the user pick a village. A pull-to-refresh list is filled page by page from a POST request
 * that carries the login phone and token, the saved coordinates when both are non-zero, and the
 * search box text as a name filter. Tapping a row or the nearest-village label opens
 * CellOneActivity with that village's name and id. Refresh, scroll-to-bottom and edits in the
 * search box all start AsyncTasks, and their UI-thread callbacks replace or extend the shared page
 * counter and adapter. A CELL_AUTH_FINISH broadcast closes the screen, so the receiver is
 * registered in init and removed in onDestroy.
 */
package com.cysanix.fd_estate.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.cysanix.fd_estate.home.adapter.CellSelectionAdapter;
import com.cysanix.fd_estate.home.bean.GetCellBean;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 选择社区
 */
public class CellSelectionActivity extends BaseFragmentActivity implements PtrHandler {
    /**
     * Both request tasks read their name filter from this box. Its afterTextChanged listener
     * starts a search, or a full refresh when the box is emptied.
     */
    @BindView(R.id.ed_cell_search)
    EditText edCellSearch;


    @OnClick(R.id.iv_back)
    void ivBack() {
        finish();
    }

    /**
     * Passes the row's name and id as the "cellName" and "id" extras, the same keys
     * CellThreeActivity reads from its own intent.
     */
    @OnItemClick(R.id.lv_cell)
    void cell(int position) {
        startActivity(new Intent(mContext, CellOneActivity.class).putExtra("cellName", adapter.getItem(position).getName()).putExtra("id", adapter.getItem(position).getId()));
    }

    /**
     * Holds the search text length after the previous edit. A search runs only when the length
     * differs, so replacing "ab" with "ac" (still 2 characters) sends no request.
     */
    int beforeLength = 0;

    /**
     * Closes this screen when CELL_AUTH_FINISH arrives. CellThreeActivity registers for the same
     * action, so one broadcast finishes every selection screen that registered.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constants.CELL_AUTH_FINISH)) {
                finish();
            }
        }
    };

    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtrFrame;
    /**
     * Holds the id of the nearest village from the last successful GetCellTask. It stays -1 until
     * one arrives, and locationCell ignores taps while it is -1.
     */
    private int locationId = -1;

    @Override
    protected int setLayout() {
        return R.layout.activity_cell_collection;
    }

    @BindView(R.id.scrollView)
    PageScrollView scrollView;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_location_cell)
    TextView tvLocationCell;

    @BindView(R.id.lv_cell)
    PageListView lvCell;

    /**
     * Recreated whenever page 1 or a search result arrives, and appended to for later pages. It is
     * null until the first successful response.
     */
    CellSelectionAdapter adapter;

    @OnClick(R.id.tv_location_cell)
    void locationCell() {
        if (locationId != -1) {
            startActivity(new Intent(mContext, CellOneActivity.class).putExtra("cellName", tvLocationCell.getText().toString()).putExtra("id", locationId));
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("选择社区");
        mPtrFrame.setLoadingMinTime(300);//设置最小的刷新时间
        autoRefresh();//自动刷新
        mPtrFrame.setPtrHandler(this);//绑定监听
        // 动态注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.CELL_AUTH_FINISH);
        registerReceiver(broadcastReceiver, filter);
        edCellSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box reloads through onRefreshBegin rather than GetSearchCellTask,
                // so the empty text goes to GetCellTask and the refresh header shows.
                if (editable.length() == 0) {
                    LogUtils.e(TAG, "变化为0");
                    autoRefresh();
                }else {
                    if(editable.length() != beforeLength){
                        // Search tasks use the default serial executor, so they run one after
                        // another and the last to finish replaces the list with its first page.
                        page = 1;
                        scrollView.hasLoadedAllItems = false;
                        new GetSearchCellTask().execute(String.valueOf(editable));
                    }
                }
                beforeLength=editable.length();
            }
        });
        scrollView.setOnScrollToBottomListener(new PageScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener() {
                LogUtils.e(TAG, "加载更多....");
                // page is advanced before the task starts; a failed load takes it back, so the
                // next scroll asks for the same page. Like the list, it holds only the villages
                // whose name has the search text.
                page++;
                // Shows the list's loading footer. Both the null and non-null paths of
                // GetCellTask.onPostExecute end it with loadComplete.
                lvCell.startLoading();
                new GetCellTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, edCellSearch.getText().toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            // Balances the registerReceiver call in init.
            unregisterReceiver(broadcastReceiver);
        }
    }


    /**
     * Starts the refresh 100 ms later on the UI thread. Because of the post, the call made in init
     * runs only after setPtrHandler has attached this activity, so it reaches onRefreshBegin.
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
        // Tests scrollView rather than the content argument, so a pull starts a refresh only while
        // scrollView is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        // A refresh restarts paging. page returns to 1 and the all-loaded mark is cleared, then
        // page 1 is fetched with the current search text and its result replaces the adapter.
        page = 1;
        scrollView.hasLoadedAllItems = false;
        new GetCellTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, edCellSearch.getText().toString());
    }

    /**
     * Loads the page numbered by page when doInBackground reads it, with the search text in
     * params[0]. On the UI thread it closes the refresh header, undoes a failed load-more, and
     * fills or extends the adapter and the nearest-village label.
     */
    class GetCellTask extends AsyncTask<String, Void, GetCellBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected GetCellBean doInBackground(String... params) {
            String str;
            try {
                // Coordinates are sent only when both are non-zero, so a location at exactly 0
                // latitude or 0 longitude is treated as unknown. An empty search (params[0]) is
                // sent as null, which asks for every village.
                if (MainUtils.getLoginConfig(mContext).getLatitude() != 0 && MainUtils.getLoginConfig(mContext).getLongitude() != 0) {
                    str = SingleOkHttpUtils.okSyncPost(CellSelectionActivity.this, "https://api.estate.example/regex", "r", PostJsonUtils.jsonPageToStr(4, 20001,
                            page, 10, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token", MainUtils.getLoginConfig(mContext).getToken(), "EQ_latitude", MainUtils.getLoginConfig(mContext).getLatitude() + "", "EQ_longitude", MainUtils.getLoginConfig(mContext).getLongitude() + "", "EQ_villageName", params[0].equals("") ? null : params[0]));
                } else {
                    str = SingleOkHttpUtils.okSyncPost(CellSelectionActivity.this, "https://api.estate.example/regex", "r", PostJsonUtils.jsonPageToStr(4, 20001,
                            page, 10, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token", MainUtils.getLoginConfig(mContext).getToken(), "EQ_villageName", params[0].equals("") ? null : params[0]));
                }
                Log.e(TAG, str);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, CellSelectionActivity.this);
                // On a network error the null result makes onPostExecute stop early, once it has
                // ended the loading state.
                return null;
            }
            return FastJsonUtils.getBean(str, GetCellBean.class);
        }

        @Override
        protected void onPostExecute(GetCellBean bean) {
            super.onPostExecute(bean);
            // Runs before the null check, so the pull header closes whether or not the request
            // succeeded.
            mPtrFrame.refreshComplete();
            if (bean == null) {
                // Example: a load-more moved page from 2 to 3 and failed, so page returns to 2. A
                // failed page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                scrollView.loadComplete();
                lvCell.loadComplete();
                return;
            }
            // Only a getG() of 1 uses the payload. Any other value leaves the list as it was and,
            // when getA() is non-null, hands both values to MainUtils.singleLogin.
            if (bean.getG() == 1) {
                if (page == 1 || adapter == null) {
                    // The first page replaces the adapter, whatever list it held; later pages
                    // append to the current adapter, or make it when no earlier page came.
                    adapter = new CellSelectionAdapter(bean.getData().getResult().getDatas());
                    lvCell.setAdapter(adapter);
                } else {
                    adapter.addItems(bean.getData().getResult().getDatas());
                }
                // Once the response marks the last page, scrollView is told no more items remain.
                // onRefreshBegin and a new search clear that mark.
                if (bean.getData().getResult().isIsLastPage()) {
                    scrollView.setHasLoadedAllItems();
                }
                // The label and locationId change only when the response has a non-empty nearest
                // list; otherwise the earlier values stay.
                if (bean.getData().getNearestList() != null && !bean.getData().getNearestList().isEmpty()) {
                    locationId = bean.getData().getNearestList().get(0).getId();
                    tvLocationCell.setText(bean.getData().getNearestList().get(0).getName());
                }
            } else {
                if (bean.getA() != null) {
                    MainUtils.singleLogin(CellSelectionActivity.this, bean.getG(), bean.getA() + "");
                }
            }
            scrollView.loadComplete();
            lvCell.loadComplete();
        }
    }

    /**
     * Fetches page 1 for the typed text and sends it as is, since afterTextChanged starts this
     * task only for non-empty text. Its onPostExecute only swaps in a new adapter. It calls
     * neither refreshComplete nor loadComplete, does not read the last-page flag, and leaves the
     * label and locationId as they were.
     */
    class GetSearchCellTask extends AsyncTask<String, Void, GetCellBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected GetCellBean doInBackground(String... params) {
            String str;
            try {
                if (MainUtils.getLoginConfig(mContext).getLatitude() != 0 && MainUtils.getLoginConfig(mContext).getLongitude() != 0) {
                    str = SingleOkHttpUtils.okSyncPost(CellSelectionActivity.this, "https://api.estate.example/regex", "r", PostJsonUtils.jsonPageToStr(4, 20001,
                            1, 10, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token", MainUtils.getLoginConfig(mContext).getToken(), "EQ_latitude", MainUtils.getLoginConfig(mContext).getLatitude() + "", "EQ_longitude", MainUtils.getLoginConfig(mContext).getLongitude() + "", "EQ_villageName", params[0]));
                } else {
                    str = SingleOkHttpUtils.okSyncPost(CellSelectionActivity.this, "https://api.estate.example/regex", "r", PostJsonUtils.jsonPageToStr(4, 20001,
                            1, 10, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token", MainUtils.getLoginConfig(mContext).getToken(), "EQ_villageName", params[0]));
                }
                Log.e(TAG, str);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, CellSelectionActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(str, GetCellBean.class);
        }

        @Override
        protected void onPostExecute(GetCellBean bean) {
            super.onPostExecute(bean);
            // A failed request leaves the current list on screen.
            if (bean == null) {
                return;
            }
            if (bean.getG() == 1) {
                // afterTextChanged set page to 1 before starting this task, so the next
                // scroll-to-bottom asks GetCellTask for page 2 with the same filter.
                adapter = new CellSelectionAdapter(bean.getData().getResult().getDatas());
                lvCell.setAdapter(adapter);
            } else {
                if (bean.getA() != null) {
                    MainUtils.singleLogin(CellSelectionActivity.this, bean.getG(), bean.getA() + "");
                }
            }
        }
    }
}
