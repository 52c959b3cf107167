/*
 * Shows the user's points total above a paged points history, inside a pull-to-refresh frame. init
 * schedules an automatic refresh, and onRefreshBegin resets the page counter to 1 and starts two
 * requests: GetIntegralTask on the serial executor for the history page and GetTotalask on the
 * thread pool for the total. Reaching the bottom of the scroll view raises the page counter and
 * queues another GetIntegralTask, which keeps its own copy of the page it was made with. Both
 * tasks post the stored login tel and token and parse the reply with FastJsonUtils. When a reply's
 * g is not 1 and its a is set, both are passed to MainUtils.singleLogin.
 */
package com.cysanix.fd_estate.mine.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.LogUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.baselibrary.widget.PageListView;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.base.scroll.PageScrollView;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.mine.adapter.MineIntegralListAdapter;
import com.cysanix.fd_estate.mine.bean.IntegralTotalBean;
import com.cysanix.fd_estate.mine.bean.MyIntegralBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MineIntegralActivity extends BaseFragmentActivity implements PtrHandler {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_integral)
    PageListView integralListView;
    @BindView(R.id.scrollView)
    PageScrollView scrollView;
    @BindView(R.id.ptr)

    PtrClassicFrameLayout mPtrFrame;
    MineIntegralListAdapter adapter;
    /**
     * Shows the total from GetTotalask, and keeps its old text when that request fails.
     */
    @BindView(R.id.tv_mine_integral)
    TextView tvIntegral;

    /**
     * Bound to the back icon, closes the screen.
     */
    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("我的积分");

        // Keeps the refresh header showing for at least 300 ms, even when the reply comes back
        // sooner.
        mPtrFrame.setLoadingMinTime(300);
        // autoRefresh only posts a delayed runnable, so setPtrHandler on the next line has already
        // run when the refresh starts and onRefreshBegin is called.
        autoRefresh();
        mPtrFrame.setPtrHandler(this);


        // Load-more is driven by the scroll view rather than by the list, since the list sits
        // inside it.
        scrollView.setOnScrollToBottomListener(new PageScrollView.OnScrollToBottomListener() {
            public void onScrollBottomListener() {
                LogUtils.e(TAG, "加载更多....");
                // page is raised before the task takes it, so the request fetches the next page; a
                // failed request lowers it again.
                page++;
                // The loading state set here is cleared by loadComplete in
                // GetIntegralTask.onPostExecute on both success and failure.
                integralListView.startLoading();
                // The serial executor queues this page behind any refresh request still running,
                // so pages come back in request order.
                new GetIntegralTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        });
    }

    /**
     * Posts to the frame's queue, so the refresh starts 100 ms after init returns rather than
     * during it.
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
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is allowed only when the scroll view cannot scroll further up. The check uses the
        // scroll view, not the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        page = 1;
        // Clears the end-of-list flag that GetIntegralTask sets on the last page, so load-more
        // works again after a refresh.
        scrollView.hasLoadedAllItems = false;
        new GetIntegralTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        // The total runs in parallel with the list request and does not call refreshComplete, so
        // the header closes when the list page returns.
        new GetTotalask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Fetches the points total and writes it to tvIntegral. It reads the live page counter on the
     * background thread, which is 1 when started from a refresh.
     */
    class GetTotalask extends AsyncTask<String, Void, IntegralTotalBean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected IntegralTotalBean doInBackground(String... strings) {
            String str = "";
            try {
                // Blocking post, which is allowed here because doInBackground runs off the UI
                // thread. The body carries the current page value plus the tel and token from the
                // saved login config.
                str = SingleOkHttpUtils.okSyncPost(MineIntegralActivity.this, "https://api.example/regex", "r",

                        PostJsonUtils.jsonPageToStr(4, 10014, page, 10,

                                "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                "EQ_token", MainUtils.getLoginConfig(mContext).getToken()));

                Log.e(TAG, str);

            } catch (Exception e) {
                e.printStackTrace();
                // The helper gets the exception together with the activity, and null tells
                // onPostExecute to leave the screen as it is.
                SingleOkHttpUtils.httpException(e, MineIntegralActivity.this);
                return null;
            }
            IntegralTotalBean bean = FastJsonUtils.getBean(str, IntegralTotalBean.class);
            return bean;
        }

        @Override
        protected void onPostExecute(IntegralTotalBean bean) {
            super.onPostExecute(bean);

            if (bean == null) {
                return;
            }
            // g equal to 1 marks success; appending "" turns the numeric total into text for
            // setText.
            if (bean.getG() == 1) {
                tvIntegral.setText(bean.getData().getTotalPoint() + "");

            } else if (bean.getA() != null) {
                MainUtils.singleLogin(MineIntegralActivity.this, bean.getG(), bean.getA() + "");
            }
        }
    }


    /**
     * Loads one page of points history for the page value when the task is made; page 1 replaces
     * the list, later pages append.
     */
    class GetIntegralTask extends AsyncTask<String, Void, MyIntegralBean> {
        /**
         * Copied on the UI thread when the task is constructed, so a later page++ does not change
         * which page this request fetches or how its result is handled.
         */
        private final int page = MineIntegralActivity.this.page;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected MyIntegralBean doInBackground(String... strings) {
            String str = "";
            try {
                str = SingleOkHttpUtils.okSyncPost(MineIntegralActivity.this, "https://api.example/regex", "r",

                        PostJsonUtils.jsonPageToStr(4, 10015, page, 10,

                                "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                "EQ_token", MainUtils.getLoginConfig(mContext).getToken()));

                Log.e(TAG, str);

            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, MineIntegralActivity.this);
                return null;
            }
            MyIntegralBean bean = FastJsonUtils.getBean(str, MyIntegralBean.class);
            return bean;
        }

        @Override
        protected void onPostExecute(MyIntegralBean bean) {
            super.onPostExecute(bean);
            // Called for load-more results too; it ends any pull refresh still showing.
            mPtrFrame.refreshComplete();
            if (bean == null) {
                // Rolls back to one less than this task's own page. For example, a failed page 3
                // sets the counter to 2, so the next scroll to the bottom asks for page 3 again. A
                // failed page 1 keeps the counter at 1.
                if (page > 1) {
                    MineIntegralActivity.this.page = page - 1;
                }
                scrollView.loadComplete();
                integralListView.loadComplete();
                return;
            }
            if (bean.getG() == 1) {
                integralListView.setFocusable(false);
                // adapter is created only here, so a load-more before the first page succeeded
                // builds it as page 1 does.
                if (page == 1 || adapter == null) {
                    adapter = new MineIntegralListAdapter(bean.getData().getDatas());
                    integralListView.setAdapter(adapter);


                } else {
                    // Later pages are appended to the existing adapter's items.
                    adapter.addItems(bean.getData().getDatas());
                }

                // Stops further scroll-to-bottom loads until onRefreshBegin clears the flag.
                if (bean.getData().isIsLastPage()) {
                    scrollView.setHasLoadedAllItems();
                }
            } else if (bean.getA() != null) {
                MainUtils.singleLogin(MineIntegralActivity.this, bean.getG(), bean.getA() + "");
            }

            // Run on every result, so the footer and scroll state reset after errors as well.
            scrollView.loadComplete();
            integralListView.loadComplete();
        }
    }


    /**
     * Layout resource for this screen, supplied to the base class.
     */
    @Override
    protected int setLayout() {
        return R.layout.activity_mine_integral;
    }


}
