/*
 * Shows the signed-in user's published comments as a paged list with pull-to-refresh and automatic
 * load-more, and lets a row be opened or deleted. lazyloadData schedules the first refresh. The
 * refresh handler, the load-more handler and a MINE_COMMENT_REFRESH broadcast each set the shared
 * page counter and then start GetListTask on the serial executor, so list requests run one at a
 * time in the order they were started. GetListTask copies page when it is created. On the main
 * thread it then replaces or extends the adapter, or rolls page back after a failed later page.
 * DeleteTask removes a row only after the server reports success.
 */
package com.cysanix.fd_estate.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.cysanix.baselibrary.base.BaseStatusViewPageFragment;
import com.cysanix.baselibrary.loadmore.LoadMoreContainer;
import com.cysanix.baselibrary.loadmore.LoadMoreHandler;
import com.cysanix.baselibrary.loadmore.LoadMoreListViewContainer;
import com.cysanix.baselibrary.utils.DialogV7Utils;
import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.LogUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.fd_estate.Constants;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.mine.adapter.PublishCommentsListAdapter;
import com.cysanix.fd_estate.mine.bean.PublishCommentBean;
import com.cysanix.fd_estate.neighbour.activity.CommunityActionDetailActivity;
import com.cysanix.fd_estate.neighbour.activity.NeignbourDetailActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 发布的评论
 */
public class PublishCommentsFragment extends BaseStatusViewPageFragment implements PtrHandler, PublishCommentsListAdapter.OnDeleteOnClick {

    /*加载更多*/
    @BindView(R.id.lv_load_more)
    LoadMoreListViewContainer lvLoadMore;
    /*上拉下拉*/
    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtrFrame;
    /**
     * The list inside the load-more container. checkCanDoRefresh also uses it to decide whether a
     * pull-down may start.
     */
    @BindView(R.id.lv_publish)
    ListView lvPublish;
    /**
     * Null until the first successful list response. It is rebuilt on each page-1 result and
     * appended to for later pages, and both click handlers read rows from it.
     */
    PublishCommentsListAdapter adapter;

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_publish;
    }

    /**
     * Picks the screen from the row's type string. "2" opens CommunityActionDetailActivity, "3"
     * opens NeignbourDetailActivity with TYPE_COMMUNITY, "1" opens nothing, and any other value
     * opens NeignbourDetailActivity with TYPE_CIRCLE. Each passes the row's article id, not the
     * comment id.
     */
    @OnItemClick(R.id.lv_publish)
    void publish(int i) {
        if (adapter.getItem(i).getType().equals("2")) {
            startActivity(new Intent(mContext, CommunityActionDetailActivity.class).putExtra("id", adapter.getItem(i).getArticleId()));
        } else if (adapter.getItem(i).getType().equals("3")) {
            startActivity(new Intent(mContext, NeignbourDetailActivity.class).putExtra("flag", Constants.TYPE_COMMUNITY)
                    .putExtra("id", adapter.getItem(i).getArticleId()));

        } else if (!adapter.getItem(i).getType().equals("1")) {
            startActivity(new Intent(mContext, NeignbourDetailActivity.class).putExtra("flag", Constants.TYPE_CIRCLE)
                    .putExtra("id", adapter.getItem(i).getArticleId()));

        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // The receiver is registered on the host context rather than the fragment, which is why
        // onDetach unregisters it from mContext.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.MINE_COMMENT_REFRESH);
        mContext.registerReceiver(broadcastReceiver, intentFilter);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // page is reset before the task is built because the task copies it at construction.
            // Page 1 then makes onPostExecute replace the adapter instead of appending.
            if (intent.getAction().equals(Constants.MINE_COMMENT_REFRESH)) {
                LogUtils.e(TAG, "更新评论..");
                page = 1;
                new GetListTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        }
    };

    @Override
    protected void lazyloadData() {
        // Keeps the refresh header shown for at least 300 ms even when the response arrives
        // sooner.
        mPtrFrame.setLoadingMinTime(300);

        // The refresh runs 100 ms later on the main thread. By then setPtrHandler below has
        // already run, so the refresh reaches onRefreshBegin in this fragment.
        autoRefresh();

        mPtrFrame.setPtrHandler(this);

        loadMore();

    }

    private void autoRefresh() {
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh(false);
            }
        }, 100);
    }

    /**
     * Sets up the default footer and automatic load-more when the list is scrolled to its end. The
     * handler runs the next page request.
     */
    private void loadMore() {
        lvLoadMore.setAutoLoadMore(true);
        lvLoadMore.useDefaultFooter();
        lvLoadMore.setAutoLoadMore(true);
        lvLoadMore.setLoadMoreHandler(new LoadMoreHandler() {

            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // page is advanced before the request and rolled back if it fails, so the next
                // attempt asks for the same page.
                page++;
                new GetListTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Passes lvPublish instead of the content argument, so a pull-down is allowed only while
        // the ListView is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvPublish, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Set before the task is constructed, because GetListTask reads page in its field
        // initializer.
        page = 1;
        new GetListTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

    }

    @Override
    public void onDeleteOnclik(final int pos) {
        // Deletion starts only after the user confirms in the dialog. The id and type are read
        // from the adapter at confirm time and arrive as strings[0] and strings[1]. The
        // thread-pool executor keeps the delete from waiting behind list loads queued on the
        // serial executor.
        DialogV7Utils.showDialog(getActivity(), "确定删除该评论？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new DeleteTask(pos).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "" + adapter.getItem(pos).getId(), "" + adapter.getItem(pos).getType());

            }
        });
    }

    /**
     * Loads one page of 10 comments. The request is sent on a background thread, and the list and
     * footer are updated in onPostExecute.
     */
    class GetListTask extends AsyncTask<String, Void, PublishCommentBean> {
        /**
         * Snapshot of the page to fetch. For example, load-more moves page from 1 to 2 and builds
         * this task with 2. If a refresh resets the fragment's page to 1 before this task runs,
         * this task still requests and handles page 2.
         */
        private final int page = PublishCommentsFragment.this.page;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected PublishCommentBean doInBackground(String... strings) {
            String json;
            try {

                // An empty cell id leaves out the village filter. Otherwise EQ_villageId is added,
                // and the tel, token and page arguments are the same in both requests.
                if (MainUtils.getLoginConfig(mContext).getCellid().equals("")) {
                    json = SingleOkHttpUtils.okSyncPost(getActivity(),
                            "https://backend.example/regex",
                            "r", PostJsonUtils.jsonPageToStr(4, 10018, page, 10,

                                    "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                    "EQ_token", MainUtils.getLoginConfig(mContext).getToken()

                            ));
                } else {
                    json = SingleOkHttpUtils.okSyncPost(getActivity(),
                            "https://backend.example/regex",
                            "r", PostJsonUtils.jsonPageToStr(4, 10018, page, 10,
                                    "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                    "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                    "EQ_villageId", MainUtils.getLoginConfig(mContext).getCellid()

                            ));
                }
                Log.e(TAG, json);
            }
            catch (Exception e) {
                // Any failure in the request is reported through httpException. Returning null
                // makes onPostExecute treat it as a failed load.
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, getActivity());
                return null;
            }
            return FastJsonUtils.getBean(json, PublishCommentBean.class);
        }

        @Override
        protected void onPostExecute(PublishCommentBean result) {
            super.onPostExecute(result);
            // The refresh header is closed for every result, including failures and load-more
            // responses.
            mPtrFrame.refreshComplete();
            // On a failed later page, the counter goes back one step. For example, page 3 fails,
            // so the fragment's page becomes 2 and the footer is told more data remains, letting
            // the next load-more ask for page 3 again. A failed page 1 leaves the list and footer
            // as they were.
            if (result == null) {
                if (page > 1) {
                    PublishCommentsFragment.this.page = page - 1;
                    lvLoadMore.loadMoreFinish(false, true);
                }
                return;
            }
            // Only g == 1 updates the list. Any other value is passed, with a, to singleLogin, but
            // only when a is non-null.
            if (result.getG() == 1) {
                // Page 1 replaces the adapter, and later pages append to it. The adapter is only
                // created here, so a load-more that ends before page 1 has loaded creates it too.
                if (page == 1 || adapter == null) {
                    adapter = new PublishCommentsListAdapter(result.getData().getDatas(), PublishCommentsFragment.this);
                    lvPublish.setAdapter(adapter);
                } else {
                    adapter.addItems(result.getData().getDatas());
                }

                // On the last page, false is passed as the second argument. On every other
                // successful page, true is passed, the same value used after a failed later page.
                if (result.getData().isIsLastPage()) {
                    lvLoadMore.loadMoreFinish(false, false);
                } else {
                    lvLoadMore.loadMoreFinish(false, true);
                }
            } else {
                // On a non-success response the list is left as it was and page is not rolled
                // back.
                if (result.getA() != null) {
                    MainUtils.singleLogin(getActivity(), result.getG(), "" + result.getA());
                }
            }
        }
    }

    /**
     * Deletes one comment. The loading dialog is shown while the request runs, and the row is
     * removed locally on success instead of reloading the list.
     */
    class DeleteTask extends AsyncTask<String, Void, PublishCommentBean> {
        /**
         * The adapter position captured when the delete button was clicked. onPostExecute removes
         * that position from the adapter.
         */
        private int pos;

        public DeleteTask(int pos) {
            this.pos = pos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadDialog("删除中...");
        }

        @Override
        protected PublishCommentBean doInBackground(String... strings) {
            String json;
            try {

                json = SingleOkHttpUtils.okSyncPost(getActivity(),
                        "https://backend.example/regex",
                        "r", PostJsonUtils.jsonToStr(3, 10020,
                                "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                "EQ_commentId", strings[0],
                                "EQ_type", strings[1]
                        ));
                Log.e(TAG, json);
            }
            catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, getActivity());
                return null;
            }
            return FastJsonUtils.getBean(json, PublishCommentBean.class);
        }

        @Override
        protected void onPostExecute(PublishCommentBean result) {
            super.onPostExecute(result);
            // Dismissed before the null check, so the dialog also closes when the request failed.
            dismissDialog();
            if (result == null) {
                return;
            }
            if (result.getG() == 1) {
                adapter.removeItem(pos);
                // CIRCLE_REFRESH is sent but MINE_COMMENT_REFRESH is not, so this fragment's own
                // receiver does not reload the list after a delete.
                mContext.sendBroadcast(new Intent().setAction(Constants.CIRCLE_REFRESH));
            } else {
                if (result.getA() != null) {
                    MainUtils.singleLogin(getActivity(), result.getG(), "" + result.getA());
                }
            }
        }


    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            if (broadcastReceiver != null) {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered. The catch keeps that case from propagating out of onDetach.
                mContext.unregisterReceiver(broadcastReceiver);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }


    }

}
