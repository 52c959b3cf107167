/*
 * Lists the user's visitor passes with pull-to-refresh and load-more paging, and opens a pass
 * screen for a tapped row. A refresh resets the activity's page to 1 and scrolling to the end
 * increments it. Both queue a GetVisitorTask on the serial executor, which copies page when the
 * task is made. The task posts that page with a size of 10, either rebuilds the adapter or appends
 * to it, and tells the footer whether more can load. A failed later page returns page to its
 * earlier value.
 */
package com.cysanix.fd_estate.mine.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.cysanix.baselibrary.loadmore.LoadMoreContainer;
import com.cysanix.baselibrary.loadmore.LoadMoreHandler;
import com.cysanix.baselibrary.loadmore.LoadMoreListViewContainer;
import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.home.activity.VisitorPermitActivity;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.mine.adapter.MyVisitorListAdapter;
import com.cysanix.fd_estate.mine.bean.MyVisitorBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MyVisitorActivity extends BaseFragmentActivity implements PtrHandler {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_visitor)
    ListView lvVisitor;
    @BindView(R.id.lv_load_more)
    LoadMoreListViewContainer lvLoadMore;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtrFrame;
    MyVisitorListAdapter adapter;


    @OnClick(R.id.iv_back)
    void ivBack() {
        finish();
    }

    @OnItemClick(R.id.lv_visitor)
    void visitors(int pos) {
        if(adapter!=null)
        {
            startActivity(new Intent(mContext, VisitorPermitActivity.class)
                    .putExtra("adress", adapter.getItem(pos).getAddress())
                    .putExtra("times", adapter.getItem(pos).getFailTime())
                    .putExtra("name", adapter.getItem(pos).getName())
                    .putExtra("canShare", adapter.getItem(pos).getOverdueStr())
                    .putExtra("tel", adapter.getItem(pos).getTel())
                    .putExtra("url", adapter.getItem(pos).getQrCodeUrl())
                    .putExtra("carNo",adapter.getItem(pos).getCarNo()));
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("我的访客");
        mPtrFrame.setLoadingMinTime(300);
        // Delayed by 100 ms so the handler set below is in place before the refresh fires.
        autoRefresh();
        mPtrFrame.setPtrHandler(this);
        loadMore();
    }

    /**
     * Each scroll to the end bumps page before queueing a fetch, so the task takes the new page
     * number.
     */
    private void loadMore() {
        lvLoadMore.setAutoLoadMore(true);
        lvLoadMore.useDefaultFooter();
        lvLoadMore.setAutoLoadMore(true);
        lvLoadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // With page at 1 after a refresh, the first scroll to the end makes it 2, and the
                // new task copies 2.
                page++;
                new GetVisitorTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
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
        // Pull-down is checked against lvVisitor, so a refresh starts only when the list is
        // scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvVisitor, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting here means that, after a refresh, the next scroll to the end asks for page 2
        // again.
        page = 1;
        new GetVisitorTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_my_visitor;
    }

    class GetVisitorTask extends AsyncTask<String, Void, MyVisitorBean> {
        /**
         * This field shadows the activity's page, so page inside the task means this copy; the
         * activity's value is changed only through MyVisitorActivity.this.page.
         */
        private final int page = MyVisitorActivity.this.page;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected MyVisitorBean doInBackground(String... params) {
            String result;
            try {
                // page is the one taken when the task was made, whatever a later refresh or
                // load-more set since.
                result = SingleOkHttpUtils.okSyncPost(MyVisitorActivity.this, "https://estate-api.example/regex", "r", PostJsonUtils.jsonPageToStr(4, 80003,
                        page, 10, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token",
                        MainUtils.getLoginConfig(mContext).getToken()));
                Log.e(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
                // Failures are reported and become null, which the rollback in onPostExecute
                // handles.
                SingleOkHttpUtils.httpException(e, MyVisitorActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(result, MyVisitorBean.class);
        }

        @Override
        protected void onPostExecute(final MyVisitorBean bean) {
            super.onPostExecute(bean);
            // Always released, so a load-more failure or a null result never leaves the header
            // spinning.
            mPtrFrame.refreshComplete();
            // A failed load-more gives its page back and lets the footer ask for it again.
            if ((bean == null || bean.getG() != 1) && page > 1) {
                // For example, if page 3 fails, the activity's page goes back to 2, and the next
                // scroll to the end bumps it to 3 and retries; a failed page 1 leaves page alone.
                MyVisitorActivity.this.page = page - 1;
                lvLoadMore.loadMoreFinish(false, true);
            }
            if (bean == null) {
                return;
            }
            if (bean.getG() == 1) {
                // Page 1 rebuilds the adapter, as does a later page when no first page has arrived;
                // later pages append.
                if (page == 1 || adapter == null) {
                    adapter = new MyVisitorListAdapter(bean.getData().getDatas());
                    lvVisitor.setAdapter(adapter);
                } else {
                    adapter.addItems(bean.getData().getDatas());
                }
                // A true isIsLastPage ends paging with loadMoreFinish(false, false); otherwise
                // (false, true) keeps the footer ready for the next page.
                if (bean.getData().isIsLastPage()) {
                    lvLoadMore.loadMoreFinish(false, false);
                } else {
                    lvLoadMore.loadMoreFinish(false, true);
                }
            } else if (bean.getA() != null) {
                // A g other than 1 with a non-null a goes to MainUtils.singleLogin; with a null a
                // the response is dropped after any rollback above.
                MainUtils.singleLogin(MyVisitorActivity.this, bean.getG(), "" + bean.getA());
            }
        }
    }
}
