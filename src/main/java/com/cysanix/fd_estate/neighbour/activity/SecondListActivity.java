/*
 * Shows one second-level category of neighbourhood posts in one of two modes, chosen by the "flag"
 * extra: a community list or a circle list, each with its own adapter and fetch task.
 * Pull-to-refresh and scroll-to-bottom both start the same task for the current mode, and pageNo
 * is the page cursor they share: refresh sets it to 1, load-more raises it, and a failed load
 * steps it back. A separate request fills the header text and icon, and every list and header
 * request adds the login config's cell id as a village filter when one is set. Like and share
 * clicks on a row change the adapter and post to the server on background tasks. A registered
 * receiver applies like, share and comment broadcasts to the matching row and reloads the list on
 * a refresh broadcast.
 */
package com.cysanix.fd_estate.neighbour.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.cysanix.baselibrary.listener.OnItemFastClickListener;
import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.LogUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.baselibrary.utils.ToastUtils;
import com.cysanix.baselibrary.widget.PageListView;
import com.cysanix.fd_estate.Constants;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.base.scroll.PageScrollView;
import com.cysanix.fd_estate.main.AuthCallBack;
import com.cysanix.fd_estate.main.GetAuthStateTask;
import com.cysanix.fd_estate.main.utils.GlideUtils;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.main.utils.ShareUtils;
import com.cysanix.fd_estate.neighbour.adapter.SecondCircleListAdapter;
import com.cysanix.fd_estate.neighbour.adapter.SecondCommunityListAdapter;
import com.cysanix.fd_estate.neighbour.bean.LikeBean;
import com.cysanix.fd_estate.neighbour.bean.SecondCircleListBean;
import com.cysanix.fd_estate.neighbour.bean.SecondCommunityListBean;
import com.cysanix.fd_estate.neighbour.bean.TypeDetailBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Serves as its own pull-to-refresh handler and as the callback for the auth-state check that
 * publish starts.
 */
public class SecondListActivity extends BaseFragmentActivity implements PtrHandler, AuthCallBack {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.tv_type_content)
    TextView tvTypeContent;
    @BindView(R.id.lv_second_list)
    PageListView lvSecondList;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.scrollView)
    PageScrollView scrollView;
    /**
     * Category name from the "name" extra; it is shown in the title and header and passed on to
     * the post screen.
     */
    private String name = "";
    /**
     * Category id kept as a string because it is sent as a request field; publish and sucess parse
     * it back to an int, so it must stay numeric. init builds it from an int extra, so a type of 7
     * gives "7" and a missing extra gives "0".
     */
    private String id = "";
    // 10000: community list (adapter), 10001: circle list (circleListAdapter)
    private int flag = -1;
    /**
     * Page cursor shared by refresh, load-more and the list tasks, which read it in
     * doInBackground; it starts at 1 and only a failed load lowers it.
     */
    private int pageNo = 1;
    /**
     * Created only by GetCommunityListTask, which runs only in community mode, so in circle mode
     * it stays null; the receiver checks for that.
     */
    SecondCommunityListAdapter adapter;
    /**
     * Created only by GetCircleListTask, which runs only in circle mode, so in community mode it
     * stays null.
     */
    SecondCircleListAdapter circleListAdapter;
    /**
     * The row actions check that the matching adapter exists, that the "list" extra is true and
     * that "pos" lies from 0 to count minus 1; with 5 rows, a pos of 5 or a missing list extra is
     * ignored, and a missing pos falls back to 0.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from page 1 the same way onRefreshBegin does, but without showing the pull
            // header.
            if (intent.getAction().equals(Constants.CIRCLE_SECOND_REFRESH)) {
                LogUtils.e(TAG, "更新二级的刷新..");
                if (flag == Constants.TYPE_COMMUNITY) {
                    pageNo = 1;
                    new GetCommunityListTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                } else if (flag == Constants.TYPE_CIRCLE) {
                    pageNo = 1;
                    // Clears the all-loaded mark so that scrolling to the bottom can fetch again
                    // after the reload.
                    scrollView.hasLoadedAllItems = false;
                    new GetCircleListTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                }
            } else if (intent.getAction().equals(Constants.COMMUNITY_SHARE)) {
                // Community rows are changed only when the community adapter exists, which it
                // never does in circle mode.
                if (adapter == null) {
                    return;
                }
                boolean isList = intent.getBooleanExtra("list", false);
                int pos = intent.getIntExtra("pos", 0);
                if (isList && pos >= 0 && pos < adapter.getCount()) {
                    adapter.share(pos);
                }
            } else if (intent.getAction().equals(Constants.COMMUNITY_LIKE)) {
                if (adapter == null) {
                    return;
                }
                boolean isList = intent.getBooleanExtra("list", false);
                int pos = intent.getIntExtra("pos", 0);
                if (isList && pos >= 0 && pos < adapter.getCount()) {
                    adapter.like(pos, intent.getBooleanExtra("isLike", false));
                }

            } else if (intent.getAction().equals(Constants.COMMUNITY_COMMENT)) {
                if (adapter == null) {
                    return;
                }
                boolean isList = intent.getBooleanExtra("list", false);
                int pos = intent.getIntExtra("pos", 0);
                if (isList && pos >= 0 && pos < adapter.getCount()) {
                    adapter.comment(pos);
                }
            } else if (intent.getAction().equals(Constants.CIRCLE_SHARE)) {
                // Circle rows are changed only when the circle adapter exists, which it never does
                // in community mode.
                if (circleListAdapter == null) {
                    return;
                }
                boolean isList = intent.getBooleanExtra("list", false);
                int pos = intent.getIntExtra("pos", 0);
                if (isList && pos >= 0 && pos < circleListAdapter.getCount()) {
                    circleListAdapter.share(pos);
                }
            } else if (intent.getAction().equals(Constants.CIRCLE_LIKE)) {
                if (circleListAdapter == null) {
                    return;
                }
                boolean isList = intent.getBooleanExtra("list", false);
                int pos = intent.getIntExtra("pos", 0);
                if (isList && pos >= 0 && pos < circleListAdapter.getCount()) {
                    circleListAdapter.like(pos, intent.getBooleanExtra("isLike", false));
                }
            } else if (intent.getAction().equals(Constants.CIRCLE_COMMENT)) {
                if (circleListAdapter == null) {
                    return;
                }
                boolean isList = intent.getBooleanExtra("list", false);
                int pos = intent.getIntExtra("pos", 0);
                if (isList && pos >= 0 && pos < circleListAdapter.getCount()) {
                    circleListAdapter.comment(pos);
                }
            } else if (intent.getAction().equals(Constants.SHARE_SECOND_WECHAT)) {
                // Uses sharePos as the last share click stored it. ShareTask copies the value when
                // it is built, so a later click cannot change the row this task reports.
                new ShareTask(sharePos).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_second_list;
    }

    @OnClick(R.id.iv_back)
    void ivBack() {
        finish();
    }

    @OnItemClick(R.id.lv_second_list)
    void senconds(int position) {
        if (flag == Constants.TYPE_COMMUNITY) {
            startActivity(new Intent(mContext, NeignbourDetailActivity.class).putExtra("flag", flag).putExtra("pos", position).putExtra("id", adapter.getItem(position).getId()).putExtra("list", Constants.LIST_FLAG));
        } else if (flag == Constants.TYPE_CIRCLE) {
            startActivity(new Intent(mContext, NeignbourDetailActivity.class).putExtra("flag", flag).putExtra("pos", position).putExtra("id", circleListAdapter.getItem(position).getId()).putExtra("list", Constants.LIST_FLAG));
        }
    }

    @OnClick(R.id.tv_publish)
    void publish() {
        // Posting needs a verified community, so an empty cell id stops here with a toast.
        if (MainUtils.getLoginConfig(mContext).getCellid().equals("")) {
            ToastUtils.shortToast(mContext, "您的账号没有认证小区，请先认证小区");
        } else {
            // With a passing auth state the post screen opens at once. Otherwise the state is
            // fetched again, and the screen opens only if sucess is called with request code 11.
            if (MainUtils.isPass(MainUtils.getLoginConfig(mContext).getAuthState())) {
                startActivity(new Intent(mContext, PostNeighbourActivity.class).putExtra("id", Integer.parseInt(id)).putExtra("name", name).putExtra("isSecond", true));
            } else {
                showLoadDialog();
                // Request code 11 is the value sucess checks. This activity is passed as the
                // callback, so disdLoad can close the dialog shown on the line above.
                new GetAuthStateTask(this, 11, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        name = getIntent().getStringExtra("name");
        id = getIntent().getIntExtra("type", 0) + "";
        flag = getIntent().getIntExtra("flag", -1);
        tvTypeName.setText(name);
        tvTitle.setText(name);
        // Keeps the refresh header visible for at least 300 ms, even when the load returns sooner.
        mPtrFrame.setLoadingMinTime(300);
        // The refresh is posted with a delay, so it starts after init returns, by which time the
        // handler set on the next line is in place.
        autoRefresh();
        mPtrFrame.setPtrHandler(this);
        // The header detail loads on the thread pool, apart from the list tasks, which use the
        // serial executor.
        new GetTypeDetailTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Only circle mode keeps the publish button.
        if (flag == Constants.TYPE_COMMUNITY) {
            tvPublish.setVisibility(View.GONE);
        }
        scrollView.setOnScrollToBottomListener(new PageScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener() {
                LogUtils.e(TAG, "加载更多");
                // Example: with pageNo at 2 this asks for page 3. If that load fails,
                // onPostExecute steps back to 2, so the next scroll asks for page 3 again.
                pageNo++;
                lvSecondList.startLoading();
                if (flag == Constants.TYPE_COMMUNITY) {
                    // The serial executor runs list loads one after another, so two loads never
                    // overlap.
                    new GetCommunityListTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                } else if (flag == Constants.TYPE_CIRCLE) {
                    new GetCircleListTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                }
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.CIRCLE_SECOND_REFRESH);
        intentFilter.addAction(Constants.CIRCLE_LIKE);
        intentFilter.addAction(Constants.CIRCLE_SHARE);
        intentFilter.addAction(Constants.CIRCLE_COMMENT);
        intentFilter.addAction(Constants.COMMUNITY_LIKE);
        intentFilter.addAction(Constants.COMMUNITY_SHARE);
        intentFilter.addAction(Constants.COMMUNITY_COMMENT);
        intentFilter.addAction(Constants.SHARE_SECOND_WECHAT);
        // Registered here and unregistered in onDestroy, so broadcasts are handled only between
        // those two points.
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Starts a refresh as if the user had pulled, which reaches onRefreshBegin and loads the first
     * page.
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
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Fetches the category's detail text and icon for the header. It always asks for page 1, with
     * the same page arguments the community list uses.
     */
    class GetTypeDetailTask extends AsyncTask<String, Void, TypeDetailBean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected TypeDetailBean doInBackground(String... strings) {
            String result = "";
            try {
                if (MainUtils.getLoginConfig(mContext).getCellid().equals("")) {
                    // Without a cell id the request has no village filter; the else branch adds
                    // the cell id as EQ_villageId. The list tasks below build their requests the
                    // same way.
                    result = SingleOkHttpUtils.okSyncPost(SecondListActivity.this, "https://community.example/regex", "r", PostJsonUtils.jsonPageToStr(4, 40004, 1, 10, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token", MainUtils.getLoginConfig(mContext).getToken(), "EQ_typeId", id));
                } else {
                    result = SingleOkHttpUtils.okSyncPost(SecondListActivity.this, "https://community.example/regex", "r", PostJsonUtils.jsonPageToStr(4, 40004, 1, 10, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token", MainUtils.getLoginConfig(mContext).getToken(), "EQ_typeId", id, "EQ_villageId", MainUtils.getLoginConfig(mContext).getCellid()));
                }
                Log.e(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
                // Hands the failure to the shared handler and returns null, which onPostExecute
                // treats as nothing to show.
                SingleOkHttpUtils.httpException(e, SecondListActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(result, TypeDetailBean.class);
        }

        @Override
        protected void onPostExecute(TypeDetailBean bean) {
            super.onPostExecute(bean);
            if (bean == null) {

                return;
            }
            // A G value of 1 fills the header. Any other value with a non-null A is passed, with
            // that value, to MainUtils.singleLogin.
            if (bean.getG() == 1) {
                tvTypeContent.setText(bean.getData().getDetial());
                GlideUtils.loadDiskCacheActivity(SecondListActivity.this, bean.getData().getIconUrl(), ivIcon);
            } else {
                if (bean.getA() == null) {
                    return;
                }
                MainUtils.singleLogin(SecondListActivity.this, bean.getG(), bean.getA() + "");
            }
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the scroll view instead of the frame's content view, so a pull starts only when
        // scrollView cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (flag == Constants.TYPE_COMMUNITY) {
            pageNo = 1;
            new GetCommunityListTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else if (flag == Constants.TYPE_CIRCLE) {
            pageNo = 1;
            scrollView.hasLoadedAllItems = false;
            new GetCircleListTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }

    class GetCommunityListTask extends AsyncTask<String, Void, SecondCommunityListBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected SecondCommunityListBean doInBackground(String... strings) {
            String result = "";
            try {
                if (MainUtils.getLoginConfig(mContext).getCellid().equals("")) {
                    result = SingleOkHttpUtils.okSyncPost(SecondListActivity.this, "https://community.example/regex", "r", PostJsonUtils.jsonPageToStr(4, 40002, pageNo, 10, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token", MainUtils.getLoginConfig(mContext).getToken(), "EQ_type", id));
                } else {
                    result = SingleOkHttpUtils.okSyncPost(SecondListActivity.this, "https://community.example/regex", "r", PostJsonUtils.jsonPageToStr(4, 40002, pageNo, 10, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token", MainUtils.getLoginConfig(mContext).getToken(), "EQ_type", id, "EQ_villageId", MainUtils.getLoginConfig(mContext).getCellid()));
                }
                Log.e(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, SecondListActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(result, SecondCommunityListBean.class);
        }

        @Override
        protected void onPostExecute(SecondCommunityListBean bean) {
            super.onPostExecute(bean);
            // Called before any branch, so the refresh header closes after success, failure and
            // error replies alike.
            mPtrFrame.refreshComplete();
            if (bean == null) {
                // A failed page undoes the increment made by the scroll listener, while page 1
                // stays at 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                scrollView.loadComplete();
                lvSecondList.loadComplete();
                return;
            }
            // On page 1 a new adapter replaces the list. Later pages are added to the end of the
            // current adapter.
            if (bean.getG() == 1) {
                if (pageNo == 1) {
                    // A new adapter on page 1 drops all rows from before the refresh. The click
                    // listeners are then attached to it by setOnCommunityCallBack.
                    adapter = new SecondCommunityListAdapter(bean.getData().getDatas());
                    lvSecondList.setAdapter(adapter);
                } else {
                    adapter.addItems(bean.getData().getDatas());
                }
                // Runs after both branches, so the listeners are set again after every page that
                // loads.
                setOnCommunityCallBack();
            } else {
                if (bean.getA() == null) {
                    return;
                }
                MainUtils.singleLogin(SecondListActivity.this, bean.getG(), bean.getA() + "");
            }
            // Ends the loading state that the scroll listener began with
            // lvSecondList.startLoading.
            scrollView.loadComplete();
            lvSecondList.loadComplete();
        }
    }

    /**
     * Follows the same steps as GetCommunityListTask with its own request. It passes 3 after
     * pageNo where the community list passes 10, and it marks the scroll view once the last page
     * arrives.
     */
    class GetCircleListTask extends AsyncTask<String, Void, SecondCircleListBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected SecondCircleListBean doInBackground(String... strings) {
            String result = "";
            try {
                if (MainUtils.getLoginConfig(mContext).getCellid().equals("")) {
                    result = SingleOkHttpUtils.okSyncPost(SecondListActivity.this, "https://community.example/regex", "r", PostJsonUtils.jsonPageToStr(4, 40010, pageNo, 3, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token", MainUtils.getLoginConfig(mContext).getToken(), "EQ_type", id));
                } else {
                    result = SingleOkHttpUtils.okSyncPost(SecondListActivity.this, "https://community.example/regex", "r", PostJsonUtils.jsonPageToStr(4, 40010, pageNo, 3, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token", MainUtils.getLoginConfig(mContext).getToken(), "EQ_type", id, "EQ_villageId", MainUtils.getLoginConfig(mContext).getCellid()));
                }
                Log.e(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, SecondListActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(result, SecondCircleListBean.class);
        }

        @Override
        protected void onPostExecute(SecondCircleListBean bean) {
            super.onPostExecute(bean);
            mPtrFrame.refreshComplete();
            if (bean == null) {
                if (pageNo > 1) {
                    pageNo--;
                }
                scrollView.loadComplete();
                lvSecondList.loadComplete();
                return;
            }
            if (bean.getG() == 1) {
                if (pageNo == 1) {
                    circleListAdapter = new SecondCircleListAdapter(bean.getData().getDatas());
                    lvSecondList.setAdapter(circleListAdapter);
                } else {
                    circleListAdapter.addItems(bean.getData().getDatas());
                }
                // After the last page, scroll loads stop until a refresh clears the mark.
                if (bean.getData().isIsLastPage()) {
                    scrollView.setHasLoadedAllItems();
                }
                setOnCallBack();
            } else {
                if (bean.getA() == null) {
                    return;
                }
                MainUtils.singleLogin(SecondListActivity.this, bean.getG(), bean.getA() + "");
            }
            scrollView.loadComplete();
            lvSecondList.loadComplete();
        }
    }

    @Override
    public void disdLoad() {
        dismissDialog();
    }

    @Override
    public void sucess(int requestCode) {
        if (requestCode == 11) {
            startActivity(new Intent(mContext, PostNeighbourActivity.class).putExtra("id", Integer.parseInt(id)).putExtra("name", name).putExtra("isSecond", true));
        }
    }

    /**
     * Attaches the like and share handlers to the circle adapter; GetCircleListTask calls it after
     * each page loads.
     */
    private void setOnCallBack() {
        circleListAdapter.setOnLikeOnclick(new OnItemFastClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                LogUtils.e(TAG, "喜欢点击");
                // The row changes in the adapter first: an isLike of "0" becomes liked and any
                // other value becomes unliked. The request is then sent with the row's id, and its
                // reply does not change the row.
                if (circleListAdapter.getItem(position).getIsLike().equals("0")) {
                    circleListAdapter.like(position, true);
                } else {
                    circleListAdapter.like(position, false);
                }
                new LikeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, circleListAdapter.getItem(position).getId() + "");
            }
        });
        circleListAdapter.setOnShareOnclick(new OnItemFastClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The share text is at most the first 30 characters of the content. A 45-character
                // content is cut to 30, and one of 30 or fewer is sent whole.
                if (circleListAdapter.getItem(position).getContent().length() > 30) {
                    message = circleListAdapter.getItem(position).getContent().substring(0, 30);
                } else {
                    message = circleListAdapter.getItem(position).getContent();
                }
                // Stored so that a SHARE_SECOND_WECHAT broadcast can start ShareTask for this row.
                sharePos = position;
                // Circle rows share with their title, the cut text and a link that ends in the row
                // id.
                new ShareUtils(SecondListActivity.this, Constants.SHARE_SECOND).wechat(circleListAdapter.getItem(position).getTitle(), message, "https://community.example/share/notice_" + circleListAdapter.getItem(position).getId());
            }
        });
    }

    /**
     * Share text from the last share click; both share handlers set it.
     */
    private String message = "";
    /**
     * Row position of the last share click, read when the share broadcast arrives.
     */
    private int sharePos = 0;

    /**
     * Reports a finished share for one row to the server. When the reply's G value is 1, it
     * updates that row's share state in the adapter for the current mode.
     */
    class ShareTask extends AsyncTask<String, Void, LikeBean> {
        private int poss;

        public ShareTask(int poss) {
            this.poss = poss;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPostExecute closes this dialog first, whatever the outcome.
            showLoadDialog("正在生成分享链接...");
        }

        @Override
        protected LikeBean doInBackground(String... strings) {
            String result = "";
            try {
                // The request and the id field depend on the mode, and each branch reads the row
                // at poss from its own adapter.
                if (flag == Constants.TYPE_COMMUNITY) {
                    result = SingleOkHttpUtils.okSyncPost(SecondListActivity.this, "https://community.example/regex", "r", PostJsonUtils.jsonToStr(1, 40016, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token", MainUtils.getLoginConfig(mContext).getToken(), "EQ_noticeId", adapter.getItem(poss).getId() + ""));
                } else if (flag == Constants.TYPE_CIRCLE) {
                    result = SingleOkHttpUtils.okSyncPost(SecondListActivity.this, "https://community.example/regex", "r", PostJsonUtils.jsonToStr(1, 40017, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token", MainUtils.getLoginConfig(mContext).getToken(), "EQ_articleId", circleListAdapter.getItem(poss).getId() + ""));
                }
                Log.e(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, SecondListActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(result, LikeBean.class);
        }

        @Override
        protected void onPostExecute(LikeBean bean) {
            super.onPostExecute(bean);
            dismissDialog();
            if (bean == null) {
                return;
            }
            if (bean.getG() == 1) {
                // Any exception from the adapter's share call is printed and dropped, so it does
                // not end the activity.
                try {
                    if (flag == Constants.TYPE_COMMUNITY) {
                        adapter.share(poss);
                    } else if (flag == Constants.TYPE_CIRCLE) {
                        circleListAdapter.share(poss);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (bean.getA() == null) {
                    return;
                }
                MainUtils.singleLogin(SecondListActivity.this, bean.getG(), bean.getA() + "");
            }
        }
    }

    /**
     * Community version of setOnCallBack; GetCommunityListTask calls it after each page loads.
     */
    private void setOnCommunityCallBack() {
        adapter.setOnLikeOnclick(new OnItemFastClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                LogUtils.e(TAG, "喜欢点击");
                // Same toggle as in the circle handler: "0" becomes liked and any other value
                // becomes unliked, before the request is sent.
                if (adapter.getItem(position).getIsLike().equals("0")) {
                    adapter.like(position, true);
                } else {
                    adapter.like(position, false);
                }
                new CommunityLikeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adapter.getItem(position).getId() + "");
            }
        });
        adapter.setOnShareOnclick(new OnItemFastClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (adapter.getItem(position).getContent().length() > 30) {
                    message = adapter.getItem(position).getContent().substring(0, 30);
                } else {
                    message = adapter.getItem(position).getContent();
                }
                sharePos = position;
                // Unlike circle rows, community rows share with no title, and the link ends in the
                // row id.
                new ShareUtils(SecondListActivity.this, Constants.SHARE_SECOND).wechat(null, message, "https://community.example/share/article_" + adapter.getItem(position).getId());
            }
        });
    }


    /**
     * Sends a like toggle for a circle row. The id arrives as the first execute argument, which
     * the like handler supplies.
     */
    class LikeTask extends AsyncTask<String, Void, LikeBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected LikeBean doInBackground(String... strings) {
            String result = "";
            try {
                result = SingleOkHttpUtils.okSyncPost(SecondListActivity.this, "https://community.example/regex", "r", PostJsonUtils.jsonToStr(1, 40013, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token", MainUtils.getLoginConfig(mContext).getToken(), "EQ_articleId", strings[0]));
                Log.e(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, SecondListActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(result, LikeBean.class);
        }

        @Override
        protected void onPostExecute(LikeBean bean) {
            super.onPostExecute(bean);
            if (bean == null) {
                return;
            }
            // Only a G value other than 1 is acted on; when G is 1 nothing more is needed, since
            // the row already changed on click.
            if (bean.getG() != 1) {
                if (bean.getA() == null) {
                    return;
                }
                MainUtils.singleLogin(SecondListActivity.this, bean.getG(), bean.getA() + "");
            }
        }
    }

    /**
     * Sends a like toggle for a community row, with the id taken from the first execute argument.
     */
    class CommunityLikeTask extends AsyncTask<String, Void, LikeBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected LikeBean doInBackground(String... strings) {
            String result = "";
            try {
                result = SingleOkHttpUtils.okSyncPost(SecondListActivity.this, "https://community.example/regex", "r", PostJsonUtils.jsonToStr(1, 40003, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token", MainUtils.getLoginConfig(mContext).getToken(), "EQ_noticeId", strings[0]));
                Log.e(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, SecondListActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(result, LikeBean.class);
        }

        @Override
        protected void onPostExecute(LikeBean bean) {
            super.onPostExecute(bean);
            if (bean == null) {
                return;
            }
            // Unlike LikeTask, a G value other than 1 with a non-null A shows A as a toast instead
            // of calling MainUtils.singleLogin.
            if (bean.getG() != 1) {
                if (bean.getA() == null) {
                    return;
                }
                ToastUtils.shortToast(mContext, bean.getA() + "");
            }
        }
    }

}
