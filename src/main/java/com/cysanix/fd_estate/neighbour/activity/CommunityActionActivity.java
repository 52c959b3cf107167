/*
 * Shows one type of community activity: a header with the type's description and icon, and a paged
 * list of activities below it that opens a detail screen on tap. The type name and numeric type id
 * come from the launching intent. An automatic refresh at start and each pull-to-refresh reload
 * page 1 through GetCommunityListTask. Reaching the bottom of the scroll view fetches the next
 * page with the same task, so both paths share pageNo and the adapter. GetTypeDetailTask fetches
 * the header once, alongside the list.
 */
package com.cysanix.fd_estate.neighbour.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.LogUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.baselibrary.widget.PageListView;
import com.cysanix.fd_estate.Constants;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.base.scroll.PageScrollView;
import com.cysanix.fd_estate.main.utils.GlideUtils;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.neighbour.adapter.CommunityActionListAdapter;
import com.cysanix.fd_estate.neighbour.bean.SecondCommunityListBean;
import com.cysanix.fd_estate.neighbour.bean.TypeDetailBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 社区活动列表
 */
public class CommunityActionActivity extends BaseFragmentActivity implements PtrHandler {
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
     * Next page to request, counted from 1. onRefreshBegin resets it to 1, the scroll-to-bottom
     * listener increments it before fetching, and a failed fetch steps it back so the same page is
     * asked for again.
     */
    private int pageNo = 1;
    @OnClick(R.id.iv_back)
    void ivBack() {
        finish();
    }

    /**
     * Opens the tapped activity's detail screen, passing the item's id, Constants.LIST_FLAG as
     * "list" and the row position as "pos".
     */
    @OnItemClick(R.id.lv_second_list)
    void openDetail(int position) {
        startActivity(new Intent(mContext,CommunityActionDetailActivity.class)
        .putExtra("id",adapter.getItem(position).getId())
        .putExtra("list",Constants.LIST_FLAG).putExtra("pos",position));
    }
    private String name = "";
    private String id = "";

    @Override
    protected int setLayout() {
        return R.layout.activity_community_notice;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        name = getIntent().getStringExtra("name");
        // The int type extra becomes the string sent as EQ_type and EQ_typeId; a missing extra
        // gives "0".
        id = getIntent().getIntExtra("type", 0) + "";
        tvTypeName.setText(name);
        tvTitle.setText(name);
        // Keeps the refresh header in its loading state for at least 300 ms, even when the
        // response arrives sooner.
        mPtrFrame.setLoadingMinTime(300);
        // The refresh is posted with a 100 ms delay, so it runs after setPtrHandler below has
        // registered this activity, and onRefreshBegin then loads page 1.
        autoRefresh();
        mPtrFrame.setPtrHandler(this);
        // The header request goes to the thread pool so it runs alongside the list requests, which
        // run one at a time in submission order on the serial executor.
        new GetTypeDetailTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        scrollView.setOnScrollToBottomListener(new PageScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener() {
                LogUtils.e(TAG,"加载更多");
                // Example: with pages 1 and 2 shown, pageNo becomes 3; if that fetch returns null,
                // onPostExecute rolls it back to 2, so the next scroll asks for page 3 again.
                pageNo++;
                lvCommunity.startLoading();
                new GetCommunityListTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        });
    }
    /**
     * 马上刷新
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
        // Pull-down is allowed only when the scroll view, not the list inside it, cannot scroll
        // further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A refresh starts over: page 1 replaces the adapter, and the all-loaded flag is cleared
        // so load-more can run again.
        pageNo = 1;
        scrollView.hasLoadedAllItems = false;
        new GetCommunityListTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Created from the first page's response and appended to by later pages; openDetail reads
     * tapped items from it.
     */
    CommunityActionListAdapter adapter;

    class GetCommunityListTask extends AsyncTask<String, Void, SecondCommunityListBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected SecondCommunityListBean doInBackground(String... params) {
            String result = "";
            try {
                // With an empty cell id the query omits EQ_villageId; otherwise it is added. Both
                // variants ask for page pageNo with 10 rows.
                if (MainUtils.getLoginConfig(mContext).getCellid().equals("")) {
                    result = SingleOkHttpUtils.okSyncPost(CommunityActionActivity.this, "https://api.estate.example/regex", "r",
                            PostJsonUtils.jsonPageToStr(4,40002,pageNo,10,"EQ_tel",
                                    MainUtils.getLoginConfig(mContext).getTel(),"EQ_token",
                                    MainUtils.getLoginConfig(mContext).getToken(),"EQ_type",id));
                }else {
                    result = SingleOkHttpUtils.okSyncPost(CommunityActionActivity.this, "https://api.estate.example/regex", "r",
                            PostJsonUtils.jsonPageToStr(4,40002,pageNo,10,"EQ_tel",
                                    MainUtils.getLoginConfig(mContext).getTel(),"EQ_token",
                                    MainUtils.getLoginConfig(mContext).getToken(),"EQ_type",id
                                    ,"EQ_villageId",MainUtils.getLoginConfig(mContext).getCellid()));
                }


                Log.e(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure is reported through httpException and returns null, which
                // onPostExecute handles as a failed page.
                SingleOkHttpUtils.httpException(e, CommunityActionActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(result, SecondCommunityListBean.class);
        }

        @Override
        protected void onPostExecute(SecondCommunityListBean secondCommunityListBean) {
            super.onPostExecute(secondCommunityListBean);
            // Stops the refresh indicator on every outcome, including a null result.
            mPtrFrame.refreshComplete();
            if (secondCommunityListBean == null) {
                // Only pages past the first are rolled back, so pageNo never drops below 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                scrollView.loadComplete();
                lvCommunity.loadComplete();
                return;
            }
            // When getG is 1, page 1 rebuilds the adapter from scratch and later pages append to
            // it; for any other value, a non-null getA is passed with getG to
            // MainUtils.singleLogin.
            if (secondCommunityListBean.getG() == 1 ) {
                if (pageNo == 1 ){
                    adapter = new CommunityActionListAdapter(secondCommunityListBean.getData().getDatas());
                    lvCommunity.setAdapter(adapter);
                }else {
                    adapter.addItems(secondCommunityListBean.getData().getDatas());
                }

                // Marks the list as fully loaded; onRefreshBegin clears this flag again.
                if (secondCommunityListBean.getData().isLastPage()){
                    scrollView.setHasLoadedAllItems();
                }
            } else {
                if (secondCommunityListBean.getA() != null){
                    MainUtils.singleLogin(CommunityActionActivity.this,secondCommunityListBean.getG(), secondCommunityListBean.getA() + "");
                }
            }
            // Reached on both success and server error; the null path above ends the load-more
            // state the same way.
            scrollView.loadComplete();
            lvCommunity.loadComplete();
        }
    }
    /**
     * Loads the type header: page 1 with 10 rows keyed by EQ_typeId, plus EQ_villageId only when a
     * cell id is set. It is started only from init, so pull-to-refresh does not reload it.
     */
    class GetTypeDetailTask extends AsyncTask<String, Void, TypeDetailBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected TypeDetailBean doInBackground(String... params) {
            String result = "";
            try {

                if (MainUtils.getLoginConfig(mContext).getCellid().equals("")) {
                    result = SingleOkHttpUtils.okSyncPost(CommunityActionActivity.this, "https://api.estate.example/regex", "r",
                            PostJsonUtils.jsonPageToStr(4,40004,1,10,"EQ_tel",
                                    MainUtils.getLoginConfig(mContext).getTel(),"EQ_token",
                                    MainUtils.getLoginConfig(mContext).getToken(),"EQ_typeId",id));
                }else {
                    result = SingleOkHttpUtils.okSyncPost(CommunityActionActivity.this, "https://api.estate.example/regex", "r",
                            PostJsonUtils.jsonPageToStr(4,40004,1,10,"EQ_tel",
                                    MainUtils.getLoginConfig(mContext).getTel(),"EQ_token",
                                    MainUtils.getLoginConfig(mContext).getToken(),"EQ_typeId",id,"EQ_villageId",MainUtils.getLoginConfig(mContext).getCellid()));
                }



                Log.e(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, CommunityActionActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(result, TypeDetailBean.class);
        }

        @Override
        protected void onPostExecute(TypeDetailBean typeDetailBean) {
            super.onPostExecute(typeDetailBean);
            // A failed request leaves the header with only the name that init set.
            if (typeDetailBean == null) {
                return;
            }
            if (typeDetailBean.getG() == 1) {
                // When getG is 1, the description fills tvTypeContent and the icon URL is loaded
                // into ivIcon through GlideUtils.
                tvTypeContent.setText(typeDetailBean.getData().getDetial());
                GlideUtils.loadDiskCache(mContext,typeDetailBean.getData().getIconUrl(),ivIcon);
            } else {
                if (typeDetailBean.getA() != null){
                    MainUtils.singleLogin(CommunityActionActivity.this,typeDetailBean.getG(), typeDetailBean.getA() + "");
                }
            }
        }
    }

}
