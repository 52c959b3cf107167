/*
 * Shows the signed-in user's published posts using the same paging scheme as the comments list: a
 * shared page counter, GetListTask runs on the serial executor, and a failed later page rolls page
 * back. There are four differences. Loading starts in init instead of lazyloadData, responses are
 * parsed as CircleListBean, and every row opens NeignbourDetailActivity in TYPE_CIRCLE mode with
 * the post's id. A successful delete broadcasts both MINE_COMMENT_REFRESH and CIRCLE_REFRESH, and
 * this fragment registers no receiver of its own.
 */
package com.cysanix.fd_estate.mine;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.fd_estate.Constants;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.main.bean.CircleListBean;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.mine.adapter.PublishPostsListAdapter;
import com.cysanix.fd_estate.mine.bean.PublishCommentBean;
import com.cysanix.fd_estate.neighbour.activity.NeignbourDetailActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 发布的帖子
 */
public class PublishPostsFragment extends BaseStatusViewPageFragment implements PtrHandler, PublishPostsListAdapter.OnDeleteOnClick {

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
     * Null until the first successful list response. It is replaced on each page-1 result and
     * appended to for later pages.
     */
    PublishPostsListAdapter adapter;

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_publish;
    }

    /**
     * Every row opens the same detail screen in TYPE_CIRCLE mode, passing the row's id.
     */
    @OnItemClick(R.id.lv_publish)
    void publish(int i) {
        startActivity(new Intent(mContext, NeignbourDetailActivity.class).putExtra("flag",Constants.TYPE_CIRCLE)
                .putExtra("id",adapter.getItem(i).getId()));
    }

    /**
     * The refresh, pull handler and load-more are all set up here, and lazyloadData below does
     * nothing. The first refresh is posted 100 ms later, after setPtrHandler has run, so it
     * reaches onRefreshBegin in this fragment.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        mPtrFrame.setLoadingMinTime(300);

        autoRefresh();

        mPtrFrame.setPtrHandler(this);

        loadMore();

    }

    @Override
    protected void lazyloadData() {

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
     * Sets up the default footer and automatic load-more at the end of the list. The handler
     * requests the next page.
     */
    private void loadMore() {
        lvLoadMore.setAutoLoadMore(true);
        lvLoadMore.useDefaultFooter();
        lvLoadMore.setAutoLoadMore(true);
        lvLoadMore.setLoadMoreHandler(new LoadMoreHandler() {

            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // page is incremented before the request and restored if the request fails.
                page++;
                new GetListTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Passes lvPublish instead of the content argument, so a pull-down is allowed only while
        // the list is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvPublish, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Set before the task is built, because GetListTask copies page in its field initializer.
        page = 1;
        new GetListTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

    }

    @Override
    public void onDeleteOnclik(final int pos) {
        DialogV7Utils.showDialog(getActivity(), "确定删除该帖子？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the post id is sent, as strings[0]. The thread-pool executor keeps the
                // delete from waiting behind queued list loads.
                new DeleteTask(pos).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "" + adapter.getItem(pos).getId());

            }
        });
    }

    /**
     * Loads one page of 10 posts and applies it to the list and footer on the main thread.
     */
    class GetListTask extends AsyncTask<String, Void, CircleListBean> {
        /**
         * Copied at construction, so the fragment's page may change afterwards without changing
         * what this task requests or how it handles the result.
         */
        private final int page = PublishPostsFragment.this.page;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CircleListBean doInBackground(String... strings) {
            String json;
            try {

                // An empty cell id leaves out EQ_villageId. Otherwise the village filter is added
                // to the same tel, token and page arguments.
                if (MainUtils.getLoginConfig(mContext).getCellid().equals("")) {
                    json = SingleOkHttpUtils.okSyncPost(getActivity(),
                            "https://backend.example/regex",
                            "r", PostJsonUtils.jsonPageToStr(4, 10017, page, 10,

                                    "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                    "EQ_token", MainUtils.getLoginConfig(mContext).getToken()

                            ));
                } else {
                    json = SingleOkHttpUtils.okSyncPost(getActivity(),
                            "https://backend.example/regex",
                            "r", PostJsonUtils.jsonPageToStr(4, 10017, page, 10,
                                    "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                    "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                    "EQ_villageId", MainUtils.getLoginConfig(mContext).getCellid()

                            ));
                }
                Log.e(TAG, json);
            }
            catch (Exception e) {
                // Request failures are reported through httpException. Returning null makes
                // onPostExecute count the load as failed.
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, getActivity());
                return null;
            }
            return FastJsonUtils.getBean(json, CircleListBean.class);
        }

        @Override
        protected void onPostExecute(CircleListBean result) {
            super.onPostExecute(result);
            // Closed for every result, including failures and load-more responses.
            mPtrFrame.refreshComplete();
            if (result == null) {
                // Example: page 4 fails, so the fragment's page returns to 3 and the footer is
                // told more data remains, letting the next load-more ask for page 4 again. A
                // failed first page changes nothing.
                if (page > 1) {
                    PublishPostsFragment.this.page = page - 1;
                    lvLoadMore.loadMoreFinish(false, true);
                }
                return;
            }
            if (result.getG() == 1) {
                // Page 1 replaces the adapter and later pages append to it, or build it when no
                // first page has arrived.
                if (page == 1 || adapter == null) {
                    adapter = new PublishPostsListAdapter(result.getData().getDatas(), PublishPostsFragment.this);
                    lvPublish.setAdapter(adapter);
                } else {
                    adapter.addItems(result.getData().getDatas());
                }

                // The last page passes false as the second argument. Any other successful page
                // passes true.
                if (result.getData().getIsLastPage()) {
                    lvLoadMore.loadMoreFinish(false, false);
                } else {
                    lvLoadMore.loadMoreFinish(false, true);
                }
            } else {
                // On a non-success response the list is unchanged and page is not rolled back.
                if (result.getA() != null) {
                    MainUtils.singleLogin(getActivity(), result.getG(), "" + result.getA());
                }
            }
        }
    }

    /**
     * Deletes one post and removes its row locally on success. The response is read as
     * PublishCommentBean, and only g and a are used.
     */
    class DeleteTask extends AsyncTask<String, Void, PublishCommentBean> {
        /**
         * The adapter position captured at click time and removed on success.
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
                        "r", PostJsonUtils.jsonToStr(3, 10019,
                                "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                "EQ_articleId", strings[0]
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
            // Dismissed before the null check, so the dialog closes even when the request failed.
            dismissDialog();
            if (result == null) {
                return;
            }
            if (result.getG() == 1) {
                adapter.removeItem(pos);
                // Lets a registered PublishCommentsFragment reload its first page, and lets
                // listeners for CIRCLE_REFRESH update too.
                mContext.sendBroadcast(new Intent().setAction(Constants.MINE_COMMENT_REFRESH));
                mContext.sendBroadcast(new Intent().setAction(Constants.CIRCLE_REFRESH));
            } else {
                if (result.getA() != null) {
                    MainUtils.singleLogin(getActivity(), result.getG(), "" + result.getA());
                }
            }
        }


    }

}
