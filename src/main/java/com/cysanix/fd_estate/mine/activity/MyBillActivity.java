/*
 * Shows paged bill entries, ten per page, with a total, fetched with the stored phone and token. A
 * refresh resets the page to 1 and fetches; it starts automatically 100 ms after init or when the
 * user pulls down. Reaching the bottom raises the page and fetches the next one. Both paths run
 * GetBillTask on the serial executor, so requests run one at a time in the order they were made.
 * Page 1 replaces the adapter, later pages append to it, and a last-page flag marks everything as
 * loaded.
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
import com.cysanix.fd_estate.mine.adapter.BillListAdapter;
import com.cysanix.fd_estate.mine.bean.MyBillBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MyBillActivity extends BaseFragmentActivity implements PtrHandler {
@BindView(R.id.tv_title)
    TextView tvTitle;
@BindView(R.id.lv_bill)
PageListView billListView;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    /**
     * Created on the first successful page and replaced whenever page 1 returns, so a refresh
     * drops the items of earlier pages.
     */
    private  BillListAdapter adapter;
    @BindView(R.id.scrollView)
    PageScrollView scrollView;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtrFrame;

    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }
    @Override
    protected void init(Bundle savedInstanceState) {
tvTitle.setText("我的订单");
        // Keeps the refresh header visible for at least 300 ms, even if the reply comes back
        // sooner.
        mPtrFrame.setLoadingMinTime(300);
        // autoRefresh only posts a delayed runnable, so the handler set on the next line is in
        // place before the refresh fires 100 ms later.
        autoRefresh();
       mPtrFrame.setPtrHandler(this);

        scrollView.setOnScrollToBottomListener(new PageScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener() {
                LogUtils.e(TAG, "加载更多....");
                // The page is raised before the request, and onPostExecute lowers it again if the
                // request fails. For example, on page 3 a failed load goes back to 2, and the next
                // bottom reach asks for 3 again.
                page++;
                billListView.startLoading();
                new GetBillTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        });
    }
    private void autoRefresh() {
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh(false); // 自动刷新
            }
        }, 100);
    }
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        // Pulling is allowed only when scrollView is at its top; the check uses scrollView, not
        // the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout,
                scrollView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        page=1;
        // Clears the all-loaded state so bottom loading works again after an earlier run reached
        // the last page.
        scrollView.hasLoadedAllItems = false;
        new GetBillTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    class  GetBillTask extends AsyncTask<String, Void, MyBillBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected MyBillBean doInBackground(String... params) {
            String result = null;
            try {
                result = SingleOkHttpUtils.okSyncPost(
                        MyBillActivity.this, "https://service.example/regex", "r",
                        PostJsonUtils.jsonPageToStr(4, 60007, page,
                                10, "EQ_tel",
                                MainUtils.getLoginConfig(mContext).getTel(), "EQ_token",
                                MainUtils.getLoginConfig(mContext).getToken()
                        ));
                Log.e(TAG,result);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e,MyBillActivity.this);
                return  null;
            }

            return FastJsonUtils.getBean(result, MyBillBean.class);
        }

        @Override
        protected void onPostExecute(MyBillBean bean) {
            super.onPostExecute(bean);
            // Ends the refresh animation for every result, including load-more requests and
            // failures.
            mPtrFrame.refreshComplete();
            if(bean == null) {
                // Only later pages step back; page 1 stays 1, so a failed refresh never leaves the
                // page at 0.
                if (page > 1) {
                    page--;
                }
                scrollView.loadComplete();
                billListView.loadComplete();
                return;
            }
            if (bean.getG() == 1) {

                billListView.setFocusable(false);

                //设置总计
                tvTotal.setText(bean.getData().getTotalAmount()+"");
                // adapter == null covers a first success past page 1. For example, if page 1 fails
                // (page stays 1) and the user then scrolls to the bottom, page 2 becomes the start
                // of the list.
                if (page == 1 || adapter == null) {
                    adapter = new BillListAdapter(
                            bean.getData().getResult().getDatas());
                    billListView.setAdapter(adapter);
                } else {
                    adapter.addItems(bean.getData().getResult().getDatas());
                }


                // Sets the scroll view's all-loaded state, which onRefreshBegin clears again.
                if (bean.getData().getResult().isIsLastPage()) {
                    scrollView.setHasLoadedAllItems();
                }

            }else {
                // A status other than 1 with a null A leaves the list as it is and only finishes
                // the loading state below.
                if (bean.getA()!=null){
                    MainUtils.singleLogin(MyBillActivity.this, bean.getG(),bean.getA()+"");
                }

            }
            // Runs after both success and error statuses, so the scroll view and the list always
            // leave their loading state.
            scrollView.loadComplete();
            billListView.loadComplete();

        }

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_bill;
    }
}
