/*
 * Shows a paged list of circle posts under a horizontal row of post categories, loading both from
 * the server with AsyncTasks run on the shared thread pool. init registers a broadcast receiver,
 * removed in onDetach, through which other screens request reloads or push like, share and comment
 * changes into the list adapter; lazyloadData arms scroll-to-bottom paging. The field pageNo is
 * shared by every list load: page 1 rebuilds the adapter, later pages append, and a failed load
 * steps it back. Like taps change the row before the server answers and are reverted on failure.
 */
package com.cysanix.fd_estate.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.cysanix.baselibrary.base.BaseChildViewPageFragment;
import com.cysanix.baselibrary.listener.OnItemClickListener;
import com.cysanix.baselibrary.listener.OnItemFastClickListener;
import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.LogUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.baselibrary.widget.PageListView;
import com.cysanix.fd_estate.Constants;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.scroll.PageScrollView;
import com.cysanix.fd_estate.main.SharePerferenceUtils;
import com.cysanix.fd_estate.main.adapter.CircleListAdapter;
import com.cysanix.fd_estate.main.adapter.NeighbourTypeAdapter;
import com.cysanix.fd_estate.main.bean.CircleListBean;
import com.cysanix.fd_estate.main.bean.NeighbourTypeBean;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.main.utils.ShareUtils;
import com.cysanix.fd_estate.neighbour.activity.NeignbourDetailActivity;
import com.cysanix.fd_estate.neighbour.activity.SecondListActivity;
import com.cysanix.fd_estate.neighbour.bean.LikeBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements OnItemClickListener for the category row: the fragment is handed to
 * NeighbourTypeAdapter in GetTypeTask, so category taps arrive in onItemClick below.
 */
public class CircleFragment extends BaseChildViewPageFragment implements OnItemClickListener {
    @BindView(R.id.lv_repair)
    PageListView repairlistView;
    /**
     * Null until the first successful list load, then replaced on every page-1 load. Receiver
     * callbacks and click handlers check for null or only run once rows exist.
     */
    CircleListAdapter circleListAdapter;
    @BindView(R.id.rc_type)
    RecyclerView rcType;
    @BindView(R.id.nest_scrollview)
    PageScrollView nestedScrollView;
    NeighbourTypeAdapter adapter;
    /**
     * Dispatches on the action string. CIRCLE_REFRESH reloads only the list from page 1, while
     * REFRESH_CIRCLE reloads the categories as well.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constants.CIRCLE_REFRESH)) {
                pageNo = 1;
                new GetListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (intent.getAction().equals(Constants.REFRESH_CIRCLE)) {
                pageNo = 1;
                new GetTypeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                new GetListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (intent.getAction().equals(Constants.CIRCLE_LIKE)) {
                // Broadcasts whose "list" extra is true are ignored here. A missing "pos" extra
                // means row 0, and a missing "isLike" extra means false.
                if (circleListAdapter != null && !intent.getBooleanExtra("list", false)) {
                    circleListAdapter.like(intent.getIntExtra("pos", 0),
                            intent.getBooleanExtra("isLike", false));
                }
            } else if (intent.getAction().equals(Constants.CIRCLE_SHARE)) {
                if (circleListAdapter != null && !intent.getBooleanExtra("list", false)) {
                    circleListAdapter.share(intent.getIntExtra("pos", 0));
                }
            } else if (intent.getAction().equals(Constants.CIRCLE_COMMENT)) {
                if (circleListAdapter != null && !intent.getBooleanExtra("list", false)) {
                    circleListAdapter.comment(intent.getIntExtra("pos", 0));
                }
            } else if (intent.getAction().equals(Constants.SHARE_CIRCLE_WECHAT)) {
                // Uses the row saved in sharePos by the last share tap. If no share tap has
                // happened yet, it uses row 0.
                new CircleShareTask(sharePos).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    };
    /**
     * One-based page index. Scrolling increments it before a load starts, page 1 triggers a full
     * reset, and GetListTask decrements it again when a later page fails.
     */
    private int pageNo = 1;
    /**
     * Wrapped as synchronized because doInBackground clears and fills it on a pool thread, while
     * the rest of the fragment runs on the main thread.
     */
    private List<CircleListBean.DataBean.DatasBean> list = Collections.synchronizedList(new ArrayList<>());
    /**
     * Share text: the post content cut to at most 30 characters in setOnCallBack.
     */
    private String message = "";
    /**
     * Row index of the last share tap, read when the SHARE_CIRCLE_WECHAT broadcast arrives.
     */
    private int sharePos = 0;

    @Override
    protected int setLayout(LayoutInflater layoutInflater) {
        return R.layout.fragment_community;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
        // Every action the receiver handles must be added here, or its broadcasts never reach
        // onReceive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.CIRCLE_REFRESH);
        intentFilter.addAction(Constants.REFRESH_CIRCLE);
        intentFilter.addAction(Constants.CIRCLE_SHARE);
        intentFilter.addAction(Constants.CIRCLE_LIKE);
        intentFilter.addAction(Constants.CIRCLE_COMMENT);
        intentFilter.addAction(Constants.SHARE_CIRCLE_WECHAT);
        mContext.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void lazyloadData() {
        // Each bottom-scroll bumps pageNo and shows the list's own loading footer instead of the
        // dialog, which GetListTask shows only for page 1.
        nestedScrollView.setOnScrollToBottomListener(new PageScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener() {
                LogUtils.e(TAG, "加载更多....");
                pageNo++;
                repairlistView.startLoading();
                new GetListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        // Only the layout manager is set here. The category adapter is attached when GetTypeTask
        // succeeds.
        rcType.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    }

    @OnItemClick({R.id.lv_repair})
    void detail(int position) {
        LogUtils.e(TAG, "点击事件");
        // Reads the post id from circleListAdapter. Clicks can only arrive once rows, and
        // therefore the adapter, exist.
        startActivity(new Intent(mContext, NeignbourDetailActivity.class).putExtra("flag", Constants.TYPE_CIRCLE).putExtra("id", circleListAdapter.getItem(position).getId()));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Guards against mContext being null. The receiver was registered on the same mContext in
        // init, so it is unregistered there too.
        if (broadcastReceiver != null && mContext != null) {
            mContext.unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // Items from the category adapter are NeighbourTypeBean.DataBean. Its id and name are
        // passed on with the circle flag to open that category's list.
        NeighbourTypeBean.DataBean typeBean = (NeighbourTypeBean.DataBean) item;
        startActivity(new Intent(mContext, SecondListActivity.class).putExtra("type", typeBean.getId()).putExtra("name", typeBean.getName()).putExtra("flag", Constants.TYPE_CIRCLE));
    }

    @Override
    public void onItemLongClick(View view, int position, Object item) {

    }

    class GetTypeTask extends AsyncTask<String, Void, NeighbourTypeBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected NeighbourTypeBean doInBackground(String... params) {
            String result = "";
            try {
                result = SingleOkHttpUtils.okSyncPost(getActivity(), "https://estate.example/regex", "r", PostJsonUtils.jsonToStr(4, 40001,
                        "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                        "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                        "EQ_type", "1"));
                Log.e(TAG, result);
                SharePerferenceUtils.setTypeCircle(mContext, result);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, getActivity());
                // A null result makes onPostExecute return without touching the category row.
                return null;
            }
            return FastJsonUtils.getBean(result, NeighbourTypeBean.class);
        }

        @Override
        protected void onPostExecute(NeighbourTypeBean result) {
            super.onPostExecute(result);
            if (result == null) {
                return;
            }
            // A status of 1 means success and installs a fresh category adapter. Any other status,
            // when the response carries an a value, is passed with it to MainUtils.singleLogin.
            if (result.getG() == 1) {
                adapter = new NeighbourTypeAdapter(mContext, result.getData(), CircleFragment.this);
                rcType.setAdapter(adapter);
            } else {
                if (result.getA() != null) {
                    MainUtils.singleLogin(getActivity(), result.getG(), result.getA() + "");
                }
            }
        }
    }

    class GetListTask extends AsyncTask<String, Void, CircleListBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The blocking dialog is only for first-page loads. Later pages rely on the list
            // footer started in the scroll listener.
            if (pageNo == 1) {
                showLoadDialog();
            }
        }

        @Override
        protected CircleListBean doInBackground(String... params) {
            String result = "";
            try {
                // An empty cell id sends request 40010 without a village filter; otherwise
                // EQ_villageId limits posts to that cell. Both ask for page pageNo with 10 items
                // per page.
                if (MainUtils.getLoginConfig(mContext).getCellid().equals("")) {
                    result = SingleOkHttpUtils.okSyncPost(getActivity(), "https://estate.example/regex", "r", PostJsonUtils.jsonPageToStr(4, 40010, pageNo, 10, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                            "EQ_token", MainUtils.getLoginConfig(mContext).getToken()));
                } else {
                    result = SingleOkHttpUtils.okSyncPost(getActivity(), "https://estate.example/regex", "r", PostJsonUtils.jsonPageToStr(4, 40010, pageNo, 10, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                            "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                            "EQ_villageId", MainUtils.getLoginConfig(mContext).getCellid()));
                }
                // Page 1 empties the accumulated list before adding, so a refresh does not stack
                // new posts on top of old ones.
                if (pageNo == 1)
                    list.clear();
                // The response is parsed again for each null check. Posts are only added when the
                // bean, its data and its datas are all present.
                if (FastJsonUtils.getBean(result, CircleListBean.class) != null && FastJsonUtils.getBean(result, CircleListBean.class).getData() != null && FastJsonUtils.getBean(result, CircleListBean.class).getData().getDatas() != null)
                    list.addAll(FastJsonUtils.getBean(result, CircleListBean.class).getData().getDatas());
                Log.e(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, getActivity());
                return null;
            }

            return FastJsonUtils.getBean(result, CircleListBean.class);
        }

        @Override
        protected void onPostExecute(CircleListBean result) {
            super.onPostExecute(result);
            // Closes the dialog opened in onPreExecute, under the same page-1 condition.
            if (pageNo == 1)
                dismissDialog();
            if (result == null) {
                // Steps the page back so the next scroll asks for the same page again. For
                // example, a failed page 3 resets pageNo to 2, and the next bottom-scroll requests
                // 3 again.
                if (pageNo > 1) {
                    pageNo--;
                }
                nestedScrollView.loadComplete();
                repairlistView.loadComplete();
                return;
            }
            if (result.getG() == 1) {
                // A first page, or a later page arriving with no adapter yet, builds a new
                // adapter. Clearing hasLoadedAllItems re-enables scroll paging after an earlier
                // last page.
                if (pageNo == 1 || circleListAdapter == null) {
                    circleListAdapter = new CircleListAdapter(result.getData().getDatas());
                    nestedScrollView.hasLoadedAllItems = false;
                    repairlistView.setAdapter(circleListAdapter);
                } else {
                    circleListAdapter.addItems(result.getData().getDatas());
                }
                // Stops further bottom-scroll loads once the server marks this page as the last.
                if (result.getData().getIsLastPage()) {
                    nestedScrollView.setHasLoadedAllItems();
                }
                // Listeners are attached on every successful load, because the adapter may have
                // just been replaced.
                setOnCallBack();
            } else {
                // Status 4 empties the visible rows but keeps the adapter, so a later page-1
                // success still replaces it.
                if (result.getG() == 4) {
                    if (circleListAdapter != null) {
                        circleListAdapter.removeAll();
                    }
                }
                if (result.getA() != null) {
                    MainUtils.singleLogin(getActivity(), result.getG(), result.getA() + "");
                }
            }
            // Both loaders are finished on every non-null path as well as the null path, so the
            // footer and scroll state never stay in loading mode.
            nestedScrollView.loadComplete();
            repairlistView.loadComplete();
        }
    }

    private void setOnCallBack() {
        // Changes the row at once: an isLike of "0" asks the adapter to show a like, any other
        // value an unlike. LikeTask then sends the article id and reverts the change if the
        // request fails.
        circleListAdapter.setOnLikeOnclick(new OnItemFastClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                LogUtils.e(TAG, "喜欢点击");
                if (circleListAdapter.getItem(pos).getIsLike().equals("0")) {
                    circleListAdapter.like(pos, true);
                } else {
                    circleListAdapter.like(pos, false);
                }
                new LikeTask(pos).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, circleListAdapter.getItem(pos).getId() + "");
            }
        });
        circleListAdapter.setOnShareOnclick(new OnItemFastClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Caps the share text at 30 characters. For example, a 45-character post shares
                // only its first 30.
                if (circleListAdapter.getItem(pos).getContent().length() > 30) {
                    message = circleListAdapter.getItem(pos).getContent().substring(0, 30);
                } else {
                    message = circleListAdapter.getItem(pos).getContent();
                }
                // Saved so the SHARE_CIRCLE_WECHAT broadcast can later run CircleShareTask for
                // this same row.
                sharePos = pos;
                // Starts a WeChat share through ShareUtils with no image, the trimmed text and a
                // link built from the post id.
                new ShareUtils(getActivity(), Constants.SHARE_CIRCLE).wechat(null, message, "https://estate.example/share/article_" + circleListAdapter.getItem(pos).getId());
            }
        });
    }

    class LikeTask extends AsyncTask<String, Void, LikeBean> {
        private int pos;

        /**
         * pos is kept so onPostExecute can undo the change on this exact row.
         */
        public LikeTask(int pos) {
            this.pos = pos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected LikeBean doInBackground(String... params) {
            String result = "";
            try {
                // Sends request 40013 for the article id given as the first execute parameter.
                result = SingleOkHttpUtils.okSyncPost(getActivity(), "https://estate.example/regex", "r", PostJsonUtils.jsonToStr(1, 40013,
                        "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                        "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                        "EQ_articleId", params[0]));
                Log.e(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, getActivity());
                return null;
            }

            return FastJsonUtils.getBean(result, LikeBean.class);
        }

        @Override
        protected void onPostExecute(LikeBean result) {
            super.onPostExecute(result);
            // A like that did not go through is taken back from the row.
            if ((result == null || result.getG() != 1) && pos < circleListAdapter.getCount()) {
                // Runs only while pos is still inside the adapter, so a reload that shortened the
                // list during the request does not index past its end. The row's current isLike
                // value decides which way the reversal goes.
                circleListAdapter.like(pos, "0".equals(circleListAdapter.getItem(pos).getIsLike()));
            }
            if (result == null) {
                return;
            }
            if (result.getG() == 1) {
            } else {
                if (result.getA() != null) {
                    MainUtils.singleLogin(getActivity(), result.getG(), result.getA() + "");
                }
            }
        }
    }

    /**
     * Runs after the SHARE_CIRCLE_WECHAT broadcast. It sends request 40017 for the shared post and
     * updates that row through circleListAdapter.share only when the server returns status 1.
     */
    class CircleShareTask extends AsyncTask<String, Void, LikeBean> {
        private int poss;

        public CircleShareTask(int pos) {
            poss = pos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Dismissed at the start of onPostExecute, so the dialog closes for null and failed
            // results too.
            showLoadDialog("正在生成分享链接...");
        }

        @Override
        protected LikeBean doInBackground(String... params) {
            String result = "";
            try {
                result = SingleOkHttpUtils.okSyncPost(getActivity(), "https://estate.example/regex", "r", PostJsonUtils.jsonToStr(1, 40017,
                        "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                        "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                        "EQ_articleId", circleListAdapter.getItem(poss).getId() + ""));
                Log.e(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, getActivity());
                return null;
            }

            return FastJsonUtils.getBean(result, LikeBean.class);
        }

        @Override
        protected void onPostExecute(LikeBean result) {
            super.onPostExecute(result);
            dismissDialog();
            if (result == null) {
                return;
            }
            if (result.getG() == 1) {
                // Any exception from updating the row is caught here, for example when a reload
                // has changed the list since the share tap.
                try {
                    circleListAdapter.share(poss);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (result.getA() != null) {
                    MainUtils.singleLogin(getActivity(), result.getG(), result.getA() + "");
                }
            }
        }
    }
}
