/*
 * Shows the signed-in user's communities in a pull-to-refresh list and lets the user switch the
 * active one. A refresh runs GetCellTask, which posts a request carrying the stored tel and token
 * and rebuilds the adapter. The refresh starts automatically on open, on a pull-down or on a
 * CELL_REFRESH broadcast, and the adapter marks the row whose village id matches the login
 * config's cell id. Tapping an approved row opens MyHouseActivity. A confirmed long press or the
 * adapter's check callback runs ChangeCellTask, which stores the new cell in the login config and
 * broadcasts CELL_DEFAULT.
 */
package com.cysanix.fd_estate.mine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.cysanix.baselibrary.utils.DialogV7Utils;
import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.LogUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.baselibrary.utils.ToastUtils;
import com.cysanix.fd_estate.Constants;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.home.activity.CellSelectionActivity;
import com.cysanix.fd_estate.main.bean.LoginConfig;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.mine.adapter.MyCellListAdapter;
import com.cysanix.fd_estate.mine.bean.ChangeCellBean;
import com.cysanix.fd_estate.mine.bean.MyCellBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.IOException;

public class MyCellActivity extends BaseFragmentActivity implements PtrHandler,MyCellListAdapter.OnCheckChanged {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_cell)
    ListView lvCeLl;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtrFrame;
    MyCellListAdapter adapter;


    @OnClick(R.id.iv_back)
    void ivBack() {
        finish();
    }


    /**
     * Only entries whose audit value is "1" open MyHouseActivity, and "0" and "2" show a toast.
     * The name extra joins the village, building, unit and door names with no separator; for
     * example "A", "B", "3" and "101" give "AB3101".
     */
    @OnItemClick(R.id.lv_cell)
    void cellIst(int pos) {
        // adapter stays null until the first successful refresh, so taps before then are ignored.
        if (adapter != null) {
            if (adapter.getItem(pos).getAudit().equals("1")) {
                startActivity(new Intent(mContext, MyHouseActivity.class)
                        .putExtra("type", adapter.getItem(pos).getType())
                        .putExtra("id", adapter.getItem(pos).getProprietorId())
                        .putExtra("name", "" + adapter.getItem(pos).getVillageName() + "" + adapter
                                .getItem(pos).getBuildingName() + "" + adapter.getItem(pos).getUnitName() +
                                "" + adapter.getItem(pos).getDoorName())
                        .putExtra("doorId", adapter.getItem(pos).getDoorId()));
            } else if (adapter.getItem(pos).getAudit().equals("0")) {
                ToastUtils.shortToast(mContext, "待审核的小区无法查看");

            } else if (adapter.getItem(pos).getAudit().equals("2")) {
                ToastUtils.shortToast(mContext, "驳回的小区无法查看");

            }
        }

    }

    @OnItemLongClick(R.id.lv_cell)
    boolean changeCell(int pos) {

        // The row is read inside the dialog callback, so adapter and pos are looked up when the
        // user confirms, not when the long press happens.
        DialogV7Utils.showDialog(this, "确定切换到该小区？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (adapter != null) {
                    // Approved entries ("1") switch by door id and pending ones ("0") by village
                    // id. Both ids are passed, strings[0] the village id and strings[1] the door
                    // id, and ChangeCellTask picks one by isAuth.
                    if (adapter.getItem(pos).getAudit().equals("1")) {
                        new ChangeCellTask(true, adapter.getItem(pos).getDoorId()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adapter.getItem(pos).getVillageId() + "", adapter.getItem(pos).getDoorId());

                    } else if (adapter.getItem(pos).getAudit().equals("0")) {
                        new ChangeCellTask(false, adapter.getItem(pos).getDoorId()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adapter.getItem(pos).getVillageId() + "", adapter.getItem(pos).getDoorId());

                    } else if (adapter.getItem(pos).getAudit().equals("2")) {
                        ToastUtils.shortToast(mContext, "驳回的小区无法切换");

                    }
                }

            }
        });
        // Returning true marks the long press as handled, so the list does not also deliver an
        // item click for it.
        return true;
    }

    @OnClick(R.id.btn_add)
    void add() {
        startActivity(new Intent(mContext, CellSelectionActivity.class));
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_my_cell;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("我的社区");
        // Keeps the refresh header visible for at least 300 ms even when the request returns
        // sooner.
        mPtrFrame.setLoadingMinTime(300);
        // Called before setPtrHandler, which works because autoRefresh only posts a delayed
        // runnable. When that runnable runs 100 ms later, init has returned and the handler is
        // set.
        autoRefresh();
        mPtrFrame.setPtrHandler(this);
        // Registered here and unregistered in onDestroy, so the list reloads whenever a
        // CELL_REFRESH broadcast arrives while this activity exists.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.CELL_REFRESH);
        registerReceiver(broadcastReceiver, filter);
    }

    private void autoRefresh() {
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Shows the refresh header and leads to onRefreshBegin, which starts GetCellTask.
                mPtrFrame.autoRefresh(false);
            }
        }, 100);
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                     View header) {
        // Checks the list rather than the content view passed in, so a pull starts a refresh only
        // while the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvCeLl, header);


    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The serial executor queues refreshes one after another, so two pulls or broadcasts never
        // run GetCellTask at the same time.
        new GetCellTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    private boolean isFirst = true;


    class GetCellTask extends AsyncTask<String, Void, MyCellBean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected MyCellBean doInBackground(String... strings) {
            String json = null, result = null;


            try {
                // The request body is filtered by the login config's tel and token.
                json = PostJsonUtils.jsonPageToStr(4, 20006,
                        1, 20,
                        "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token",
                        MainUtils.getLoginConfig(mContext).getToken());
                result = SingleOkHttpUtils.okSyncPost(MyCellActivity.this, "https://api.example/regex", "r", json);
                Log.e(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, MyCellActivity.this);
                // Any failure while building or posting the request is reported through
                // httpException and ends in null, which onPostExecute treats as nothing to show.
                return null;
            }
            return FastJsonUtils.getBean(result, MyCellBean.class);
        }

        @Override
        protected void onPostExecute(MyCellBean bean) {
            super.onPostExecute(bean);
            // Called before the null check so the pull-to-refresh header also closes when the
            // request failed.
            mPtrFrame.refreshComplete();
            if (bean == null)
                return;
            // Only g == 1 fills the list. Any other value is passed to MainUtils.singleLogin when
            // a is present, and is otherwise ignored.
            if (bean.getG() == 1) {
                // index of the community currently selected in the login config, or -1
                int choose = -1;
                // Finds the first row whose village id, as a string, equals the stored cell id.
                // For example, cell id "12" against village ids 5, 12 and 30 gives choose = 1. An
                // empty stored cell id never matches and leaves -1.
                for (int i = 0; i < bean.getData().getDatas().size(); i++) {
                    if (MainUtils.getLoginConfig(mContext) != null &&
                            !MainUtils.getLoginConfig(mContext).getCellid().equals("") && MainUtils.getLoginConfig(MyCellActivity.this.mContext).getCellid().equals("" + bean.getData().getDatas().get(i).getVillageId())) {
                        choose = i;
                        break;
                    }
                }
                // A new adapter is built on every successful refresh, so later taps and check
                // callbacks index into this latest list.
                adapter = new MyCellListAdapter(bean.getData().getDatas(), MyCellActivity.this, choose);

                lvCeLl.setAdapter(adapter);
            } else {
                if (bean.getA() != null) {
                    MainUtils.singleLogin(MyCellActivity.this, bean.getG(), bean
                            .getA() + "");
                }

            }


        }
    }


    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constants.CELL_REFRESH)) {
                autoRefresh(); // 更新UI
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }


    @Override
    public void onCheckChangeds(int pos, boolean isChecked) {
        // isChecked is only logged. The action depends on the row's audit value alone, the same as
        // a confirmed long press but without the dialog.
        LogUtils.e(TAG, "pos:" + pos + "ischeck:" + isChecked);
        if (adapter != null) {
            if (adapter.getItem(pos).getAudit().equals("1")) {
                new ChangeCellTask(true, adapter.getItem(pos).getDoorId()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adapter.getItem(pos).getVillageId() + "", adapter.getItem(pos).getDoorId());

            } else if (adapter.getItem(pos).getAudit().equals("0")) {
                new ChangeCellTask(false, adapter.getItem(pos).getDoorId()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adapter.getItem(pos).getVillageId() + "", adapter.getItem(pos).getDoorId());

            } else if (adapter.getItem(pos).getAudit().equals("2")) {
                ToastUtils.shortToast(mContext, "驳回的小区无法切换");

            }
        }
    }

    /**
     * Switches the active community for one entry. isAuth chooses which id goes into the request.
     * doorId is kept in a field because on success it is written into the login config, together
     * with the village name and id from the response.
     */
    class ChangeCellTask extends AsyncTask<String, Void, ChangeCellBean> {
        private boolean isAuth;
        private String doorId;

        public ChangeCellTask(boolean isAuth, String doorId) {
            this.isAuth = isAuth;
            this.doorId = doorId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Paired with dismissDialog() in onPostExecute, which runs after both successful and
            // failed requests.
            showLoadDialog("切换中...");
        }

        @Override
        protected ChangeCellBean doInBackground(String... strings) {
            String json = null, result = null;


            try {
                // strings[1] is the door id and strings[0] the village id, matching the order in
                // which the callers pass them.
                if (isAuth) {
                    json = PostJsonUtils.jsonToStr(2,
                            10010,
                            "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token",
                            MainUtils.getLoginConfig(mContext).getToken(),
                            "EQ_doorId", strings[1]);
                    result = SingleOkHttpUtils.okSyncPost(MyCellActivity.this, "https://api.example/regex", "r", json);
                } else {
                    json = PostJsonUtils.jsonToStr(2,
                            10010,
                            "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token",
                            MainUtils.getLoginConfig(mContext).getToken(),
                            "EQ_villageId", strings[0]);
                    result = SingleOkHttpUtils.okSyncPost(MyCellActivity.this, "https://api.example/regex", "r", json);
                }
                Log.e(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, MyCellActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(result, ChangeCellBean.class);
        }

        @Override
        protected void onPostExecute(ChangeCellBean bean) {
            super.onPostExecute(bean);
            dismissDialog();
            if (bean == null)
                return;
            if (bean.getG() == 1) {
                LoginConfig loginConfig = MainUtils.getLoginConfig(mContext);
                // Updates the name, id and door in the config, which is then serialized and
                // stored. If serializing fails, the stack trace is printed and the broadcast and
                // toast below still go out.
                loginConfig.setCellname(bean.getData().getVillageName()).setCellid(bean.getData().getVillageId() + "").setDoorId(doorId);
                try {
                    MainUtils.setLoginConfig(mContext, MainUtils.serialize(loginConfig));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // This activity's receiver filters only CELL_REFRESH, so the CELL_DEFAULT
                // broadcast does not reload this list.
                sendBroadcast(new Intent().setAction(Constants.CELL_DEFAULT));
                ToastUtils.shortToast(mContext, "切换成功");
            } else {
                if (bean.getA() != null) {
                    MainUtils.singleLogin(MyCellActivity.this, bean.getG(), bean
                            .getA() + "");
                }

            }


        }
    }
}
