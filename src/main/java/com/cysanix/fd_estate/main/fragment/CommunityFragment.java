/*
 * Shows the community feed in a view-pager child fragment: a horizontal strip of categories above
 * a paged list of posts, each filled by an AsyncTask that posts to the same endpoint on the thread
 * pool. init starts both loads, turns each scroll to the bottom into a request for the next page,
 * and registers a receiver. The receiver reloads everything on refresh and applies like, share and
 * comment changes that arrive as broadcasts. The pageNo field decides whether GetListTask replaces
 * or extends the list. sharePos and message carry the row being shared from the share click to the
 * later broadcast that starts CommunityShareTask.
 */
package com.cysanix.fd_estate.main.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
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
import com.cysanix.fd_estate.home.activity.CommunityNoticeActivity;
import com.cysanix.fd_estate.main.adapter.CommunityListAdapter;
import com.cysanix.fd_estate.main.adapter.NeighbourTypeAdapter;
import com.cysanix.fd_estate.main.bean.CommunityListBean;
import com.cysanix.fd_estate.main.bean.NeighbourTypeBean;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.main.utils.ShareUtils;
import com.cysanix.fd_estate.neighbour.activity.CommunityActionActivity;
import com.cysanix.fd_estate.neighbour.activity.CommunityActionDetailActivity;
import com.cysanix.fd_estate.neighbour.activity.NeignbourDetailActivity;
import com.cysanix.fd_estate.neighbour.activity.SecondListActivity;
import com.cysanix.fd_estate.neighbour.bean.LikeBean;

@SuppressLint("ValidFragment")
public class CommunityFragment extends BaseChildViewPageFragment implements OnItemClickListener {

    @BindView(R.id.lv_repair)
    PageListView repairlistView;
    @BindView(R.id.rc_type)
    RecyclerView rcType;
    @BindView(R.id.nest_scrollview)
    PageScrollView nestedScrollView;

    NeighbourTypeAdapter adapter;
    CommunityListAdapter communityListAdapter;

    /**
     * The 1-based page that the next GetListTask asks for, where 1 means replace the list. The
     * scroll listener raises it, the refresh broadcast resets it, and a failed load-more steps it
     * back.
     */
    private int pageNo = 1;

    /**
     * Checks positions that come from broadcasts or late tasks. It is false while no list is
     * loaded or when pos is outside 0..count-1, so pos 10 is rejected for a list of 10 items.
     */
    private boolean isListPosition(int pos) {
        return communityListAdapter != null && pos >= 0 && pos < communityListAdapter.getCount();
    }

    /**
     * Like, share and comment updates apply only when the "list" extra is false, which is its
     * default when absent, and "pos" is a current row. A missing "pos" defaults to 0.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A refresh reloads both the category strip and the list, from its first page.
            if (intent.getAction().equals(Constants.REFRESH_COMMUNITY)) {
                pageNo = 1;
                new GetTypeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                new GetListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (intent.getAction().equals(Constants.COMMUNITY_LIKE)) {
                if (communityListAdapter != null && !intent.getBooleanExtra("list", false)
                        && isListPosition(intent.getIntExtra("pos", 0))) {
                    communityListAdapter.like(intent.getIntExtra("pos", 0), intent.getBooleanExtra("isLike", false));
                }
            } else if (intent.getAction().equals(Constants.COMMUNITY_SHARE)) {
                if (communityListAdapter != null && !intent.getBooleanExtra("list", false)
                        && isListPosition(intent.getIntExtra("pos", 0))) {
                    communityListAdapter.share(intent.getIntExtra("pos", 0));
                }
            } else if (intent.getAction().equals(Constants.COMMUNITY_COMMENT)) {
                if (communityListAdapter != null && !intent.getBooleanExtra("list", false)
                        && isListPosition(intent.getIntExtra("pos", 0))) {
                    communityListAdapter.comment(intent.getIntExtra("pos", 0));
                }
            } else if (intent.getAction().equals(Constants.SHARE_COMMUNITY_WECHAT)) {
                // sharePos was set by the share click in setOnCallBack, so this sends the share
                // request for the row that was last shared.
                if (isListPosition(sharePos)) {
                    new CommunityShareTask(sharePos).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        // The category strip scrolls sideways.
        rcType.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        nestedScrollView.setOnScrollToBottomListener(new PageScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener() {
                //显示加载更多的提示
                LogUtils.e(TAG, "加载更多....");
                // Each scroll to the bottom asks for the next page.
                pageNo = pageNo + 1;
                // The list stays in its loading state until GetListTask.onPostExecute calls
                // loadComplete.
                repairlistView.startLoading();
                new GetListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        //获取数据
        new GetTypeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Both loads run in parallel on the thread pool, so the strip and the list can fill in
        // either order.
        new GetListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        //创建IntentFilter
        IntentFilter filter = new IntentFilter();
        //指定BroadcastReceiver监听的Action
        filter.addAction(Constants.REFRESH_COMMUNITY);
        filter.addAction(Constants.COMMUNITY_SHARE);
        filter.addAction(Constants.COMMUNITY_LIKE);
        filter.addAction(Constants.COMMUNITY_COMMENT);
        // The receiver is registered on mContext rather than on a fragment lifecycle, so it stays
        // active until onDestroy unregisters it.
        filter.addAction(Constants.SHARE_COMMUNITY_WECHAT);
        //注册BroadcastReceiver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the receiver is registered as not exported, so broadcasts from other
            // apps do not reach it.
            mContext.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(broadcastReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and the catch stops that from failing destroy.
        try {
            if (broadcastReceiver != null) {
                mContext.unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void lazyloadData() {
        LogUtils.e(TAG, "懒加载");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG, "懒加载s");
    }

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_community;
    }

    /**
     * Row taps reach this method through the view binding. Type "2" opens
     * CommunityActionDetailActivity and "3" opens NeignbourDetailActivity, while any other type
     * does nothing. Both pass the row as "pos", the same extra name the receiver reads.
     */
    @OnItemClick(R.id.lv_repair)
    void detail(int i) {
        if (communityListAdapter != null) {
            if (communityListAdapter.getItem(i).getType().equals("2")) {
                startActivity(new Intent(mContext, CommunityActionDetailActivity.class)
                        .putExtra("id", communityListAdapter.getItem(i).getId()).putExtra("pos", i));
            } else if (communityListAdapter.getItem(i).getType().equals("3")) {
                startActivity(new Intent(mContext, NeignbourDetailActivity.class)
                        .putExtra("flag", Constants.TYPE_COMMUNITY).putExtra("id", communityListAdapter.getItem(i).getId()).putExtra("pos", i));
            }
        }
    }

    /**
     * Category id 1 opens the notice screen and 2 opens the action screen. Any other id opens
     * SecondListActivity with TYPE_COMMUNITY. Each screen gets the id as "type" and the category
     * name.
     */
    @Override
    public void onItemClick(View v, int pos, Object item) {
        NeighbourTypeBean.DataBean bean = (NeighbourTypeBean.DataBean) item;
        if (bean.getId() == 1) {
            startActivity(new Intent(mContext, CommunityNoticeActivity.class).putExtra("type", bean.getId()).putExtra("name", bean.getName()));
        } else if (bean.getId() == 2) {
            startActivity(new Intent(mContext, CommunityActionActivity.class).putExtra("type", bean.getId()).putExtra("name", bean.getName()));
        } else {
            startActivity(new Intent(mContext, SecondListActivity.class).putExtra("type", bean.getId())
                    .putExtra("name", bean.getName()).putExtra("flag", Constants.TYPE_COMMUNITY));
        }
    }

    /**
     * Long presses on categories do nothing.
     */
    @Override
    public void onItemLongClick(View v, int pos, Object item) {

    }

    /**
     * Loads one page of 10 items for pageNo. Page 1 (or any page while no adapter is set) replaces
     * the adapter and later pages append to it; a failed load-more goes back to the page before.
     */
    class GetListTask extends AsyncTask<String, Void, CommunityListBean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only the first page shows the blocking dialog, and later pages use the list's
            // loading state started in the scroll listener.
            if (pageNo == 1) {
                showLoadDialog();
            }
        }

        @Override
        protected CommunityListBean doInBackground(String... strings) {
            String jsonData;
            try {
                // With an empty cell id the request leaves out the EQ_villageId filter. Both
                // requests ask for page pageNo with 10 items per page.
                if (MainUtils.getLoginConfig(mContext).getCellid().equals("")) {
                    jsonData = SingleOkHttpUtils.okSyncPost(getActivity(), "https://community.example/regex",
                            "r", PostJsonUtils.jsonPageToStr(4, 40002, pageNo, 10,
                                    "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                    "EQ_token", MainUtils.getLoginConfig(mContext).getToken()));
                } else {
                    jsonData = SingleOkHttpUtils.okSyncPost(getActivity(), "https://community.example/regex",
                            "r", PostJsonUtils.jsonPageToStr(4, 40002, pageNo, 10,
                                    "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                    "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                    "EQ_villageId", MainUtils.getLoginConfig(mContext).getCellid()));
                }

                Log.e(TAG, jsonData);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, getActivity());
                return null;
            }
            // FastJsonUtils maps the reply onto CommunityListBean, and a null bean here is treated
            // as a failure in onPostExecute.
            return FastJsonUtils.getBean(jsonData, CommunityListBean.class);
        }

        @Override
        protected void onPostExecute(CommunityListBean bean) {
            super.onPostExecute(bean);
            if (pageNo == 1) {
                dismissDialog();
            }
            // A null bean means the request threw. Page 1 stays at 1, and a later page is undone
            // so the next scroll retries it: a failed page 3 sets pageNo back to 2, and the next
            // scroll asks for 3 again.
            if (bean == null) {
                if (pageNo > 1) {
                    pageNo--;
                }
                nestedScrollView.loadComplete();
                repairlistView.loadComplete();
                return;
            }
            if (bean.getG() == 1) {
                if (pageNo == 1 || communityListAdapter == null) {
                    communityListAdapter = new CommunityListAdapter(bean.getData().getDatas());
                    // A new adapter clears the all-loaded flag, so after a refresh scrolling can
                    // load more again.
                    nestedScrollView.hasLoadedAllItems = false;
                    repairlistView.setAdapter(communityListAdapter);
                } else {
                    communityListAdapter.addItems(bean.getData().getDatas());
                }
                if (bean.getData().isIsLastPage()) {
                    nestedScrollView.setHasLoadedAllItems();
                }
                // Runs after every successful load, including appends, so that a newly created
                // adapter also gets its like and share handlers.
                setOnCallBack();
            } else if (bean.getA() != null) {
                // Any reply whose getG() is not 1 and whose getA() is not null is handed to
                // MainUtils.singleLogin with both values.
                MainUtils.singleLogin(getActivity(), bean.getG(), bean.getA() + "");
            }
            // Runs for every response, including failures, so further load-more events are
            // allowed again.
            nestedScrollView.loadComplete();
            repairlistView.loadComplete();
        }
    }

    /**
     * Fetches the categories with EQ_type "0". On success it builds a fresh NeighbourTypeAdapter
     * with this fragment as click listener, and null results leave the strip unchanged.
     */
    class GetTypeTask extends AsyncTask<String, Void, NeighbourTypeBean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected NeighbourTypeBean doInBackground(String... strings) {
            String jsonData;
            try {
                jsonData = SingleOkHttpUtils.okSyncPost(getActivity(), "https://community.example/regex",
                        "r", PostJsonUtils.jsonToStr(4, 40001,
                                "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                "EQ_type", "0"));
                Log.e(TAG, jsonData);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, getActivity());
                return null;
            }
            return FastJsonUtils.getBean(jsonData, NeighbourTypeBean.class);
        }

        @Override
        protected void onPostExecute(NeighbourTypeBean bean) {
            super.onPostExecute(bean);
            if (bean == null) {
                return;
            }
            if (bean.getG() == 1) {
                adapter = new NeighbourTypeAdapter(mContext, bean.getData(), CommunityFragment.this);
                rcType.setAdapter(adapter);
            } else if (bean.getA() != null) {
                MainUtils.singleLogin(getActivity(), bean.getG(), bean.getA() + "");
            }
        }
    }

    /**
     * Attaches the like and share handlers to the current adapter, so it must run again whenever
     * communityListAdapter is replaced.
     */
    private void setOnCallBack() {
        communityListAdapter.setOnLikeOnclick(new OnItemFastClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                LogUtils.e(TAG, "喜欢点击");
                // The like state is flipped in the list before the request is sent, and flipped
                // back if the request fails.
                if (communityListAdapter.getItem(position).getIsLike().equals("0")) {
                    communityListAdapter.like(position, true);
                } else {
                    communityListAdapter.like(position, false);
                }
                //赞、取消赞
                new CommentLikeTask(position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, communityListAdapter.getItem(position).getId() + "");
            }
        });
        communityListAdapter.setOnShareOnclick(new OnItemFastClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The share text is the first 30 characters of the content, so 45 characters
                // become 30, while shorter content is used whole.
                if (communityListAdapter.getItem(position).getContent().length() > 30) {
                    message = communityListAdapter.getItem(position).getContent().substring(0, 30);
                } else {
                    message = communityListAdapter.getItem(position).getContent();
                }
                // Remembered so that the SHARE_COMMUNITY_WECHAT broadcast, received after the
                // share step, can find this row.
                sharePos = position;
                new ShareUtils(getActivity(), Constants.SHARE_COMMUNTIY).wechat(communityListAdapter.getItem(position).getTitle(), message,
                        "https://community.example/share/notice_" + communityListAdapter.getItem(position).getId());
            }
        });
    }

    /**
     * Text built by the most recent share click, written only in the share handler.
     */
    private String message = "";

    /**
     * Sends a like toggle for one notice id, passed as strings[0]. On success it does nothing more
     * because the list was already updated; on failure the row's like is flipped back.
     */
    class CommentLikeTask extends AsyncTask<String, Void, LikeBean> {
        private int position;

        public CommentLikeTask(int position) {
            this.position = position;
        }

        @Override
        protected LikeBean doInBackground(String... strings) {
            String jsonData;
            try {
                jsonData = SingleOkHttpUtils.okSyncPost(getActivity(), "https://community.example/regex",
                        "r", PostJsonUtils.jsonToStr(1, 40003,
                                "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                "EQ_noticeId", strings[0]));
                Log.e(TAG, jsonData);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, getActivity());
                return null;
            }
            return FastJsonUtils.getBean(jsonData, LikeBean.class);
        }

        @Override
        protected void onPostExecute(LikeBean bean) {
            super.onPostExecute(bean);
            // Passes true when the row now reads "0" and false otherwise, which reverses the flip
            // made in the like handler. The position check skips rows no longer in the list, for
            // example after a refresh shortened it.
            if ((bean == null || bean.getG() != 1) && isListPosition(position)) {
                communityListAdapter.like(position, "0".equals(communityListAdapter.getItem(position).getIsLike()));
            }
            if (bean == null) {
                return;
            }
            if (bean.getG() == 1) {

            } else if (bean.getA() != null) {
                MainUtils.singleLogin(getActivity(), bean.getG(), bean.getA() + "");
            }
        }
    }

    /**
     * Row of the most recent share click, read when SHARE_COMMUNITY_WECHAT arrives. It is 0 until
     * a share is clicked.
     */
    private int sharePos = 0;

    /**
     * Posts the share for row poss, reading its id from the adapter on the background thread, and
     * on success calls the adapter's share for that row. The dialog opened in onPreExecute is
     * dismissed for every result, including null.
     */
    class CommunityShareTask extends AsyncTask<String, Void, LikeBean> {
        private int poss;

        public CommunityShareTask(int pos) {
            this.poss = pos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadDialog("正在生成分享链接...");
        }

        @Override
        protected LikeBean doInBackground(String... strings) {
            String jsonData;
            try {
                jsonData = SingleOkHttpUtils.okSyncPost(getActivity(), "https://community.example/regex",
                        "r", PostJsonUtils.jsonToStr(1, 40016,
                                "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                "EQ_noticeId", communityListAdapter.getItem(poss).getId() + ""));
                Log.e(TAG, jsonData);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, getActivity());
                return null;
            }
            return FastJsonUtils.getBean(jsonData, LikeBean.class);
        }

        @Override
        protected void onPostExecute(LikeBean bean) {
            super.onPostExecute(bean);
            dismissDialog();
            if (bean == null) {
                return;
            }
            if (bean.getG() == 1) {
                try {
                    // An exception from the adapter's share is caught, so onPostExecute still
                    // completes.
                    communityListAdapter.share(poss);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (bean.getA() != null) {
                MainUtils.singleLogin(getActivity(), bean.getG(), bean.getA() + "");
            }
        }
    }
}
