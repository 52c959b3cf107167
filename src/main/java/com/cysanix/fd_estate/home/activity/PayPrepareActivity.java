/*
 * Lists unpaid property-fee months and lets the user choose how far to pay before opening
 * PayPostOrderActivity. init registers a PAY_FINISH receiver and starts GetPayListTask, which
 * fills the owner and house views and keeps house, company and AllTotal. It also builds
 * PayMonthAdapter with this activity as listener. The pay-all checkbox and row callbacks keep
 * endMonth, months and the shown total in step, and pay() forwards them as extras.
 */
package com.cysanix.fd_estate.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.LogUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.baselibrary.utils.ToastUtils;
import com.cysanix.baselibrary.widget.JobsListview;
import com.cysanix.fd_estate.Constants;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.home.adapter.PayMonthAdapter;
import com.cysanix.fd_estate.home.bean.PayLListBean;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;

public class PayPrepareActivity extends BaseFragmentActivity implements PayMonthAdapter.OnCartsChangeListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_house_date)
    TextView tvHouseDate;
    @BindView(R.id.lv_month)
    JobsListview lvMonth;
    @BindView(R.id.cb_pay_all)
    CheckBox cbPayAll;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.rv_pay)
    CardView rvPay;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.rl_no_pay)
    RelativeLayout rlNoPay;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @OnClick(R.id.iv_back)
    void ivBack() {
        this.finish();
    }

    @OnClick(R.id.tv_pay)
    void pay() {
        // endMonth is empty until a month or pay-all is selected, and is reset to empty when
        // pay-all is unchecked.
        if (endMonth.equals("")) {
            ToastUtils.shortToast(mContext,"请先选择缴费月份");
            return;
        }
        // The money extra is the text currently shown in tvTotal, not a recomputed amount.
        startActivity(new Intent(mContext,PayPostOrderActivity.class).putExtra("house",house).putExtra("endMonth",endMonth).putExtra("months",months).putExtra("company",company).putExtra("money",tvTotal.getText().toString()));

    }

    @OnClick(R.id.tv_pay_record)
    void payRecord() {
        startActivity(new Intent(mContext, PayRecordActivity.class));
    }

    /**
     * Label built as building-unit-door; building "3", unit "2" and door "501" give "3-2-501".
     */
    private String house = "";

    /**
     * Closes this list once PayPostOrderActivity reports a successful Alipay payment through
     * PAY_FINISH.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constants.PAY_FINISH)) {
                finish();
            }
        }
    };

    PayMonthAdapter adapter;

    private String endMonth = "";
    private String months = "";
    /**
     * Server total of all listed fees, shown as-is when the last month is selected.
     */
    private double AllTotal = 0d;
    private String company = "";

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("物业缴费");
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.PAY_FINISH);
        registerReceiver(broadcastReceiver, intentFilter);

        new GetPayListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Checking sets endMonth to the fee month of the adapter's last row; unchecking clears the
     * selection, both month fields and the shown total from the adapter.
     */
    @OnClick(R.id.cb_pay_all)
    void payall() {
        if (adapter != null) {
            if (cbPayAll.isChecked()) {
                adapter.setAllSelect();
                endMonth = adapter.getItem(adapter.getCount() - 1).getFeesMonth();
                months = adapter.getMonths();
            } else {
                adapter.setNotSelect();
                tvTotal.setText(adapter.getTotalMoney());
                endMonth = "";
                months = "";
            }
        }
    }


    /**
     * Row callback from PayMonthAdapter. endMonth always becomes the tapped row's fee month, and
     * months is re-read from the adapter after setOneSelect.
     */
    @Override
    public void onStatusChangeListener(boolean status, int posiiton) {
        LogUtils.e(TAG,posiiton + "status:" + status);
        adapter.setOneSelect(posiiton);

        // Tapping the last row counts as paying everything: with three rows, index 2 checks
        // pay-all and shows AllTotal, while index 0 or 1 unchecks it and shows the adapter's
        // total.
        if (posiiton == adapter.getCount() - 1) {
            cbPayAll.setChecked(true);
            // Concatenating a double prints Java's default form, so a total of 360 displays as
            // "360.0".
            tvTotal.setText(AllTotal + "");
            endMonth = adapter.getItem(posiiton).getFeesMonth();
            months = adapter.getMonths();
        } else {
            cbPayAll.setChecked(false);
            tvTotal.setText(adapter.getTotalMoney() + "");
            endMonth = adapter.getItem(posiiton).getFeesMonth();
            months = adapter.getMonths();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in init.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_pay_prepare;
    }

    class GetPayListTask extends AsyncTask<String, Void, PayLListBean> {

        @Override
        protected void onPreExecute() {
            showLoadDialog();
            super.onPreExecute();
        }

        /**
         * Posts the login tel and token with paging values. An exception is reported through
         * httpException and yields null, so onPostExecute only closes the dialog.
         */
        @Override
        protected PayLListBean doInBackground(String... params) {
            String jsonResult = "";
            try {
                jsonResult = SingleOkHttpUtils.okSyncPost(PayPrepareActivity.this, "https://pay-service.example/regex",
                        "r",
                        PostJsonUtils.jsonPageToStr(4, 60001,
                                page, 2, "EQ_tel", MainUtils.getLoginConfig
                                        (mContext).getTel(),
                                "EQ_token", MainUtils.getLoginConfig(mContext).getToken()));
                Log.e(TAG,jsonResult);

            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, PayPrepareActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(jsonResult, PayLListBean.class);
        }

        @Override
        protected void onPostExecute(PayLListBean result) {
            super.onPostExecute(result);
            dismissDialog();
            if (result == null) {
                return;
            }
            // Only a G value of 1 fills the screen; the adapter is built only here, so the
            // checkbox handler does nothing until it succeeds.
            if (result.getG() == 1) {
                rlNoPay.setVisibility(View.GONE);
                tvHouse.setText(result.getData().getVillageName() + " " + result.getData().getDoorName());
                house = result.getData().getBuildingName()+"-" + result.getData().getUnitName() + "-"+result.getData().getDoorName();
                AllTotal = result.getData().getTotalFees();
                // Stops the list taking focus inside the ScrollView.
                lvMonth.setFocusable(false);
                tvPersonName.setText(result.getData().getProprietorName());
                // Passing this activity as listener routes row taps back to
                // onStatusChangeListener.
                adapter = new PayMonthAdapter(result.getData().getPayList(), PayPrepareActivity.this);
                lvMonth.setAdapter(adapter);
                company = result.getData().getVillageName();
            } else {
                // Any other G hides the month list and pay card and shows the no-payment layout,
                // then calls singleLogin when A is present.
                rlNoPay.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                rvPay.setVisibility(View.GONE);
                if (result.getA() != null) {
                MainUtils.singleLogin(PayPrepareActivity.this, result.getG(), result.getA() + "");
                }
            }
        }
    }


}
