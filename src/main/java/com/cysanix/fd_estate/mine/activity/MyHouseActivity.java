/*
 * Shows the houses tied to one door record and lets the user remove a listed member. Launch extras
 * supply id, doorId, type and a name for the header. init schedules a pull-to-refresh, and its
 * onRefreshBegin runs GetHouseTask with doorId on the serial executor. GetHouseTask posts tel,
 * token and doorId, parses a MyHouseBean and, when g is 1, builds a fresh adapter whose remove
 * callback asks for confirmation and then starts RemoveTask. RemoveTask posts the removal and,
 * when g is 1, schedules another refresh, so the list is reloaded from the server rather than
 * edited in place.
 */
package com.cysanix.fd_estate.mine.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysanix.baselibrary.listener.OnItemClickListener;
import com.cysanix.baselibrary.utils.DialogV7Utils;
import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.LogUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.mine.adapter.MyHouseListAdapter;
import com.cysanix.fd_estate.mine.bean.MyHouseBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MyHouseActivity extends BaseFragmentActivity implements PtrHandler {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_house)
    ListView lvHouse;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_cell)
    TextView tvCellName;
    /**
     * Filled from the "id" extra in init; it stays -1 when the extra is absent, and that value is
     * then passed as the first RemoveTask argument.
     */
    private int id = -1;
    private String doorId = "";
    private String type = "";
    MyHouseListAdapter adapter;

    @OnClick(R.id.iv_back)
    void ivBack() {
        finish();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("我的房屋");
        id = getIntent().getIntExtra("id", -1);
        doorId = getIntent().getStringExtra("doorId");
        // type is only compared with "0" when the adapter is built; a missing extra leaves it
        // null, which TextUtils.equals treats as unequal, so the false flag is used.
        type = getIntent().getStringExtra("type");
        tvCellName.setText(getIntent().getStringExtra("name"));
        mPtrFrame.setLoadingMinTime(300);
        // The refresh is posted 100 ms ahead, so the handler set on the next line is already in
        // place when autoRefresh fires.
        autoRefresh();
        mPtrFrame.setPtrHandler(this);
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
        // Pull-down is decided by scrollView rather than by the content view the frame passes in,
        // so a refresh starts only while scrollView is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The serial executor queues tasks, so a refresh started while an earlier one is pending
        // runs after it, not alongside it.
        new GetHouseTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, doorId);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_my_house;
    }

    class GetHouseTask extends AsyncTask<String, Void, MyHouseBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected MyHouseBean doInBackground(String... params) {
            String result;
            try {
                // The paging arguments are fixed at 1 and 20, so only that one batch is ever
                // fetched; tel and token come from two separate reads of the login config.
                result = SingleOkHttpUtils.okSyncPost(MyHouseActivity.this, "https://estate-api.example/regex", "r", PostJsonUtils.jsonPageToStr(4, 20007,
                        1, 20, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token",
                        MainUtils.getLoginConfig(mContext).getToken(),
                        "EQ_doorId", params[0]));
                Log.e(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure goes to the shared handler and yields null, which onPostExecute
                // treats as nothing to show.
                SingleOkHttpUtils.httpException(e, MyHouseActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(result, MyHouseBean.class);
        }

        @Override
        protected void onPostExecute(final MyHouseBean bean) {
            super.onPostExecute(bean);
            // Called before the null check, so the refresh header is always released, even when
            // the request failed.
            mPtrFrame.refreshComplete();
            if (bean == null) {
                return;
            }
            if (bean.getG() == 1) {
                // A new adapter replaces the old one on every load where g is 1; its boolean is
                // true only when type is exactly "0".
                if (TextUtils.equals(type, "0")) {
                    adapter = new MyHouseListAdapter(bean.getData().getDatas(), true);
                } else {
                    adapter = new MyHouseListAdapter(bean.getData().getDatas(), false);
                }
                lvHouse.setAdapter(adapter);
                adapter.setOnRemoveOnclick(new OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, final int pos, Object item) {
                        LogUtils.e(TAG, "pos:" + pos);
                        DialogV7Utils.showDialog(MyHouseActivity.this, "确定移除该家属吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // id and the tapped row's getDoorId() are turned into strings and
                                // become params[0] and params[1]; RemoveTask sends them under
                                // EQ_doorId and EQ_id in that order.
                                new RemoveTask().execute(id + "", "" + adapter.getItem(pos).getDoorId());
                            }
                        });
                    }

                    @Override
                    public void onItemLongClick(View view, int position, Object item) {

                    }
                });
            } else if (bean.getA() != null) {
                // Any other g with a non-null a hands both to MainUtils.singleLogin; when a is
                // null the response is ignored.
                MainUtils.singleLogin(MyHouseActivity.this, bean.getG(), "" + bean.getA());
            }
        }
    }

    class RemoveTask extends AsyncTask<String, Void, MyHouseBean> {
        @Override
        protected void onPreExecute() {
            // The loading dialog shown here is dismissed first thing in onPostExecute, on every
            // outcome including null.
            showLoadDialog();
            super.onPreExecute();
        }

        @Override
        protected MyHouseBean doInBackground(String... params) {
            String result;
            try {
                result = SingleOkHttpUtils.okSyncPost(MyHouseActivity.this, "https://estate-api.example/regex", "r", PostJsonUtils.jsonToStr(3, 20008,
                        "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token",
                        MainUtils.getLoginConfig(mContext).getToken(),
                        "EQ_doorId", params[0], "EQ_id", params[1]));
                Log.e(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, MyHouseActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(result, MyHouseBean.class);
        }

        @Override
        protected void onPostExecute(final MyHouseBean bean) {
            super.onPostExecute(bean);
            dismissDialog();
            mPtrFrame.refreshComplete();
            if (bean == null) {
                return;
            }
            if (bean.getG() == 1) {
                // The removal shows up through a fresh GetHouseTask run by the pull-to-refresh,
                // not by deleting the row from the adapter.
                autoRefresh();
            } else if (bean.getA() != null) {
                MainUtils.singleLogin(MyHouseActivity.this, bean.getG(), "" + bean.getA());
            }
        }
    }
}
