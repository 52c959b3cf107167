/*
 * Lists the user's messages with pull-to-refresh and automatic load-more. init schedules a
 * refresh, attaches itself as the refresh handler and sets up the load-more container. Each
 * request is a GetBillTask that copies the page counter when it is made: a refresh sets the
 * counter to 1 first, and load-more raises it. A successful page 1 replaces the adapter and later
 * pages append. loadMoreFinish then tells the container whether more pages remain, and a failed
 * later page rolls the counter back.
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

import com.cysanix.baselibrary.loadmore.LoadMoreContainer;
import com.cysanix.baselibrary.loadmore.LoadMoreHandler;
import com.cysanix.baselibrary.loadmore.LoadMoreListViewContainer;
import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.mine.adapter.MineMessageListAdapter;
import com.cysanix.fd_estate.mine.bean.MyMessageBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MineMessageActivity extends BaseFragmentActivity implements PtrHandler {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_message)
    ListView messageListView;

    @BindView(R.id.lv_load_more)
    LoadMoreListViewContainer lvLoadMore;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtrFrame;
    /**
     * Created when page 1 succeeds, and later pages add to it.
     */
    MineMessageListAdapter adapter;

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("我的消息");

        mPtrFrame.setLoadingMinTime(300);
        autoRefresh();
        mPtrFrame.setPtrHandler(this);

        loadMore();
    }


    private void loadMore() {
        lvLoadMore.setAutoLoadMore(true);
        // Puts the container's stock footer under the list.
        lvLoadMore.useDefaultFooter();
        lvLoadMore.setAutoLoadMore(true);
        lvLoadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // page is raised before the task takes it; a failed request lowers it again and
                // lets the container ask once more.
                page++;
                // As on the points screen, the serial executor queues load-more behind any refresh
                // still running, so pages come back in request order.
                new GetBillTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        });
    }


    private void autoRefresh() {
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after init returns, by which time the refresh handler is attached.
                mPtrFrame.autoRefresh(false);
            }
        }, 100);
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is allowed only when the message list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, messageListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Only the list is reloaded here; this screen has no separate total request.
        page = 1;
        new GetBillTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }


    class GetBillTask extends AsyncTask<String, Void, MyMessageBean> {
        /**
         * Copied at construction on the UI thread, so this task's request and rollback use the
         * page that was current when it was queued.
         */
        private final int page = MineMessageActivity.this.page;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected MyMessageBean doInBackground(String... strings) {
            String str = "";
            try {
                // Blocking post with this task's page and the saved tel and token, run on the
                // background thread.
                str = SingleOkHttpUtils.okSyncPost(MineMessageActivity.this, "https://api.example/regex", "r",

                        PostJsonUtils.jsonPageToStr(4, 10013, page, 10,

                                "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                "EQ_token", MainUtils.getLoginConfig(mContext).getToken()));

                Log.e(TAG, str);

            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, MineMessageActivity.this);
                return null;
            }
            MyMessageBean bean = FastJsonUtils.getBean(str, MyMessageBean.class);
            return bean;
        }

        @Override
        protected void onPostExecute(MyMessageBean bean) {
            super.onPostExecute(bean);
            // Called on every result, so a pull refresh always closes even when the reply fails.
            mPtrFrame.refreshComplete();
            // Handles a failed later page, either with no reply or with g other than 1. For
            // example, a failed page 2 sets the counter back to 1 and leaves load-more open, so
            // the next load asks for page 2 again.
            if ((bean == null || bean.getG() != 1) && page > 1) {
                MineMessageActivity.this.page = page - 1;
                lvLoadMore.loadMoreFinish(false, true);
            }
            if (bean == null) {
                // A failed page 1 leaves the current list as it is.
                return;
            }
            if (bean.getG() == 1) {
                messageListView.setFocusable(false);
                // A successful page 1 builds a fresh adapter, which drops any earlier pages.
                if (page == 1) {
                    adapter = new MineMessageListAdapter(bean.getData().getDatas());
                    messageListView.setAdapter(adapter);


                } else {
                    adapter.addItems(bean.getData().getDatas());
                }

                // The second argument is false only on the last page, which ends further load-more
                // calls.
                if (bean.getData().isIsLastPage()) {
                    lvLoadMore.loadMoreFinish(false, false);
                } else {
                    lvLoadMore.loadMoreFinish(false, true);
                }
            } else if (bean.getA() != null) {
                // Reached only when g is not 1 and a is set; a later page has already been rolled
                // back above.
                MainUtils.singleLogin(MineMessageActivity.this, bean.getG(), bean.getA() + "");
            }

        }
    }


    @Override
    protected int setLayout() {
        // Layout resource for this screen, supplied to the base class.
        return R.layout.activity_mine_message;
    }


}
