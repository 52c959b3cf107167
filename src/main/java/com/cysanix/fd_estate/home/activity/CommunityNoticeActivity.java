/*
 * Shows one notice category: its description and icon at the top, and a paged list of items of
 * that type below. The list follows the same cycle as the other paged screens: pull-to-refresh
 * resets pageNo to 1, a scroll to the bottom raises it, and each GetCommunityListTask copies the
 * counter when it is made and then fills or extends the adapter. The description comes from a
 * separate GetTypeDetailTask that init starts once. Both requests add a village filter only when
 * the login config holds a non-empty cell id.
 */
package com.cysanix.fd_estate.home.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.cysanix.fd_estate.home.adapter.CommunityNoticeListAdapter;
import com.cysanix.fd_estate.main.utils.GlideUtils;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.neighbour.bean.SecondCommunityListBean;
import com.cysanix.fd_estate.neighbour.bean.TypeDetailBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

//小区----第二级
public class CommunityNoticeActivity extends BaseFragmentActivity implements PtrHandler {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.tv_type_content)
    TextView tvTypeContent;
    @BindView(R.id.lv_second_list)
    PageListView lvCommunity;
    @BindView(R.id.scrollView)
    PageScrollView scrollView;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtrFrame;

    /**
     * Null until the first successful list page arrives. Page 1 replaces it, and later pages
     * append to it.
     */
    CommunityNoticeListAdapter adapter;
    private String name = "";
    private String id = "";
    /**
     * Shared with GetCommunityListTask, which copies it when each task is created.
     */
    private int pageNo = 1;


    @OnClick(R.id.iv_back)
    void ivBack() {
        finish();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_community_notice;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        name = getIntent().getStringExtra("name");
        // The int "type" extra becomes the string that both requests send. A missing extra gives
        // "0".
        id = getIntent().getIntExtra("type", 0) + "";
        tvTypeName.setText(name);
        tvTitle.setText(name);


        // Keeps the refresh header visible for at least 1000 ms per refresh.
        mPtrFrame.setLoadingMinTime(1000);
        // The refresh is posted 300 ms ahead, so the handler set on the next line is already in
        // place when it fires.
        autoRefresh();
        mPtrFrame.setPtrHandler(this);

        // Runs on the thread pool rather than the serial executor, so it does not wait behind list
        // requests. Only init starts it, so a pull-to-refresh does not load it again.
        new GetTypeDetailTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        scrollView.setOnScrollToBottomListener(new PageScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener() {
                LogUtils.e(TAG, "加载更多");
                // Raised before the task is created because the task reads it in its field
                // initializer.
                pageNo++;
                lvCommunity.startLoading();
                new GetCommunityListTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        });
    }

    private void autoRefresh() {
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh(false);
            }
        }, 300);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A refresh may start only when the scroll view is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        pageNo = 1;
        // Clearing the end flag lets bottom scrolls load more again after a refresh.
        scrollView.hasLoadedAllItems = false;
        new GetCommunityListTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    //获取列表数据
    class GetCommunityListTask extends AsyncTask<String, Void, SecondCommunityListBean> {
        /**
         * This snapshot is used for the request and for the checks in onPostExecute, whatever the
         * shared counter becomes later.
         */
        private final int pageNo = CommunityNoticeActivity.this.pageNo;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected SecondCommunityListBean doInBackground(String... params) {
            String response;
            try {
                // An empty cell id sends only tel, token and type. Otherwise "EQ_villageId" is
                // added with that cell id. Both cases request 10 items of the snapshotted page.
                if (MainUtils.getLoginConfig(mContext).getCellid().equals("")) {
                    String postStr = PostJsonUtils.jsonPageToStr(4, 40002, pageNo, 10,
                            "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token",
                            MainUtils.getLoginConfig(mContext).getToken(), "EQ_type", id);
                    response = SingleOkHttpUtils.okSyncPost(CommunityNoticeActivity.this, "https://community-service.example/regex", "r", postStr);
                } else {
                    String postStr = PostJsonUtils.jsonPageToStr(4, 40002, pageNo, 10,
                            "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token",
                            MainUtils.getLoginConfig(mContext).getToken(), "EQ_type", id,
                            "EQ_villageId", MainUtils.getLoginConfig(mContext).getCellid());
                    response = SingleOkHttpUtils.okSyncPost(CommunityNoticeActivity.this, "https://community-service.example/regex", "r", postStr);
                }

                Log.e(TAG, response);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, CommunityNoticeActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(response, SecondCommunityListBean.class);
        }

        @Override
        protected void onPostExecute(SecondCommunityListBean listBean) {
            super.onPostExecute(listBean);
            // Runs before the null check, so a failed load also closes the pull header.
            mPtrFrame.refreshComplete();

            if (listBean == null) {
                // A failed load-more gives its page back and ends the loading state, so the next
                // scroll to the bottom asks for that page again.
                if (pageNo > 1) {
                    // For example, if page 4 fails, pageNo goes back to 3, so the next bottom
                    // scroll asks for page 4 again.
                    CommunityNoticeActivity.this.pageNo = pageNo - 1;
                }
                scrollView.loadComplete();
                lvCommunity.loadComplete();
                return;
            }

            // Only a g of 1 updates the list. Otherwise, when a is present, g and a go to
            // MainUtils.singleLogin.
            if (listBean.getG() == 1) {
                // A later page makes the adapter when no earlier page came.
                if (pageNo == 1 || adapter == null) {
                    adapter = new CommunityNoticeListAdapter(listBean.getData().getDatas());
                    lvCommunity.setAdapter(adapter);
                } else {
                    adapter.addItems(listBean.getData().getDatas());
                }

                if (listBean.getData().isLastPage()) {
                    // Marks the list as complete until the next refresh resets hasLoadedAllItems.
                    scrollView.setHasLoadedAllItems();
                }
            } else {
                if (listBean.getA() != null) {
                    MainUtils.singleLogin(CommunityNoticeActivity.this, listBean.getG(), listBean.getA() + "");
                }
            }

            // Both indicators are cleared on every non-null result, including ones where g was not
            // 1.
            scrollView.loadComplete();
            lvCommunity.loadComplete();
        }
    }


    //获取类别介绍文字和图片
    class GetTypeDetailTask extends AsyncTask<String, Void, TypeDetailBean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Asks for page 1 with size 10 under a different request code from the list, keyed by
         * "EQ_typeId", and uses the same rule as the list for adding the village filter.
         */
        @Override
        protected TypeDetailBean doInBackground(String... params) {
            String response;
            try {
                if (MainUtils.getLoginConfig(mContext).getCellid().equals("")) {
                    String postStr = PostJsonUtils.jsonPageToStr(4, 40004, 1, 10,
                            "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                            "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                            "EQ_typeId", id);
                    response = SingleOkHttpUtils.okSyncPost(CommunityNoticeActivity.this, "https://community-service.example/regex", "r", postStr);
                } else {
                    String postStr = PostJsonUtils.jsonPageToStr(4, 40004, 1, 10,
                            "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                            "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                            "EQ_typeId", id,
                            "EQ_villageId", MainUtils.getLoginConfig(mContext).getCellid());
                    response = SingleOkHttpUtils.okSyncPost(CommunityNoticeActivity.this, "https://community-service.example/regex", "r", postStr);
                }

                Log.e(TAG, response);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, CommunityNoticeActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(response, TypeDetailBean.class);
        }

        @Override
        protected void onPostExecute(TypeDetailBean typeDetailBean) {
            super.onPostExecute(typeDetailBean);
            // A failed request leaves the text and icon as the layout set them. The task is not
            // retried.
            if (typeDetailBean == null) {
                return;
            }

            if (typeDetailBean.getG() == 1) {
                tvTypeContent.setText(typeDetailBean.getData().getDetial());

                // Loads the icon from the returned URL into ivIcon through GlideUtils.
                GlideUtils.loadDiskCache(mContext, typeDetailBean.getData().getIconUrl(), ivIcon);
            } else {
                if (typeDetailBean.getA() != null) {
                    MainUtils.singleLogin(CommunityNoticeActivity.this, typeDetailBean.getG(), typeDetailBean.getA() + "");
                }
            }

        }
    }
}
