/*
 * Shows one page after another of the shops of a service type, fetched with a background task from
 * the shared server call. A pull-to-refresh resets the shared page counter to 1 and replaces the
 * list. Scrolling to the bottom raises the counter and appends the next page. Each reply ends both
 * loading indicators, and a failed reply rolls the counter back so the same page is asked again. A
 * tapped row opens that shop's detail screen.
 */
package com.cysanix.fd_estate.service;

import android.content.Intent;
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
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.base.scroll.PageScrollView;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * The shops of one service type (extras "id", the type's int id, and "name", its title), paged:
 * pull-to-refresh loads page 1 and reaching the bottom loads the next; a row opens the shop's
 * detail.
 */
public class ServiceListActivity extends BaseFragmentActivity implements PtrHandler {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_service)
    PageListView lvService;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.scrollView)
    PageScrollView scrollView;
    private ShopListAdapter adapter;
    /**
     * The type id as text for the request; it becomes "0" when the starting intent carries no
     * "id".
     */
    private String typeId = "";

    @OnClick(R.id.iv_back)
    void ivBack() {
        finish();
    }

    @OnItemClick(R.id.lv_service)
    void shop(int position) {
        // Taps can arrive before the first reply has built an adapter; they are ignored then.
        if (adapter == null) return;
        // ServiceDetailActivity reads the shop id with getIntExtra("id", 0).
        startActivity(new Intent(mContext, ServiceDetailActivity.class)
                .putExtra("id", adapter.getItem(position).getId()));
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_service_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText(getIntent().getStringExtra("name"));
        typeId = getIntent().getIntExtra("id", 0) + "";
        // Keeps the refresh header visible for at least 300 ms even when the reply is quicker.
        mPtrFrame.setLoadingMinTime(300);
        // The refresh is posted 100 ms later, so the handler set on the next line is in place when
        // onRefreshBegin is called.
        autoRefresh();
        mPtrFrame.setPtrHandler(this);
        scrollView.setOnScrollToBottomListener(new PageScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener() {
                LogUtils.e(TAG, "加载更多....");
                // The page is raised before the task starts because the task reads the shared
                // field; on failure onPostExecute lowers it again.
                page++;
                lvService.startLoading();
                // The serial executor runs these requests one after another in the order they were
                // started, so a refresh and a next page never overlap.
                new GetShopListTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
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
        // A pull only starts a refresh when the scroll view is at its top; otherwise the gesture
        // scrolls the content.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        page = 1;
        // Clearing the end flag lets bottom scrolling load more again after a refresh, even if the
        // last page had been reached.
        scrollView.hasLoadedAllItems = false;
        new GetShopListTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Loads one page of the type's shops (op 50003).
     */
    class GetShopListTask extends AsyncTask<String, Void, ServiceListBean> {
        @Override
        protected ServiceListBean doInBackground(String... strings) {
            String json;
            try {
                // Asks for 10 shops of page "page" of this type, signed with the stored phone and
                // token; page is read here on the worker thread, not when the task was created.
                json = SingleOkHttpUtils.okSyncPost(ServiceListActivity.this, "https://service.example/regex", "r", PostJsonUtils.jsonPageToStr(4,
                        50003, page, 10,
                        "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                        "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                        "EQ_typeId", typeId
                ));
                Log.e(TAG, json);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, ServiceListActivity.this);
                // A null result tells onPostExecute the request failed; reporting the error is
                // left to httpException.
                return null;
            }
            return FastJsonUtils.getBean(json, ServiceListBean.class);
        }

        @Override
        protected void onPostExecute(ServiceListBean model) {
            super.onPostExecute(model);
            // Ends the pull header first, for failures and successes alike.
            mPtrFrame.refreshComplete();
            if (model == null) {
                // Example: a failed load of page 3 sets page back to 2, so the next bottom scroll
                // asks for 3 again; page 1 is never lowered to 0.
                if (page > 1) {
                    page--;
                }
                scrollView.loadComplete();
                lvService.loadComplete();
                return;
            }
            if (model.getG() == 1) {
                // Page 1 replaces the adapter and so drops old rows; the null check also covers a
                // later page arriving before any adapter exists.
                if (page == 1 || adapter == null) {
                    adapter = new ShopListAdapter(model.getData().getDatas());
                    lvService.setAdapter(adapter);
                } else {
                    adapter.addItems(model.getData().getDatas());
                }
                // Marking the last page stops further bottom scrolls from starting loads.
                if (model.getData().isIsLastPage()) {
                    scrollView.setHasLoadedAllItems();
                }
            } else {
                // When g is not 1 but a is null, nothing is shown and the list stays as it was.
                if (model.getA() != null) {
                    MainUtils.singleLogin(ServiceListActivity.this, model.getG(), model.getA() + "");
                }
            }
            // Both indicators end on every path that reaches here, whatever g was.
            scrollView.loadComplete();
            lvService.loadComplete();
        }
    }
}
