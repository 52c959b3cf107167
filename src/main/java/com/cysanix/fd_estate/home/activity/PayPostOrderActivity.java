/*
 * Confirms a property-fee order and hands it to WeChat or Alipay for payment. init fills the
 * summary views from the launching Intent and keeps endMonth, and the radio group sets type.
 * Tapping submit runs PostPayTask, which posts endMonth with the login tel and token to create an
 * order. On success it stores payScore and starts WechatPayTask or ALIPayTask with the order code,
 * chosen by type at that moment. Each of those fetches payment parameters, then sendPayReq opens
 * WeChat or aliPay runs the Alipay SDK on a worker thread.
 */
package com.cysanix.fd_estate.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.LogUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.baselibrary.utils.ToastUtils;
import com.cysanix.fd_estate.Constants;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.home.bean.ALiPayBean;
import com.cysanix.fd_estate.home.bean.PayPostOrderBean;
import com.cysanix.fd_estate.home.bean.WechatPayBean;
import com.cysanix.fd_estate.home.utils.Ali2015PayUtils;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPostOrderActivity extends BaseFragmentActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rg_pay)
    RadioGroup rgPay;

    /**
     * Month the order runs up to, taken from the "endMonth" extra in init and posted as
     * EQ_endMonth when the order is created.
     */
    private String endMonth = "";
    /**
     * Defaults to WeChat, so if the user never touches the radio group the order is paid with
     * WeChat; it is read again when each payment task returns.
     */
    int type = Constants.PAY_WECHAT;

    @OnClick(R.id.iv_back)
    void ivBack() {
        this.finish();
    }

    /**
     * Each tap starts a new order request; THREAD_POOL_EXECUTOR lets it run alongside other
     * AsyncTasks instead of queuing behind them on the serial default executor.
     */
    @OnClick(R.id.btn_post)
    void btnPost() {
        //生成订单
        new PostPayTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Closes this screen on PAY_FINISH; the Alipay success path sends that broadcast itself, and
     * PayPrepareActivity listens for the same action.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constants.PAY_FINISH)) {
                finish();
            }
        }

    };

    /**
     * Points count from the order response, passed on as the "score" extra to PaySucceedActivity
     * after a successful Alipay payment.
     */
    private String payScore = "";


    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("确认订单");
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.PAY_FINISH);
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(broadcastReceiver, intentFilter);

        // These extras are the ones PayPrepareActivity.pay() puts into the Intent, under the same
        // keys.
        tvHouse.setText(getIntent().getStringExtra("house"));
        tvCompany.setText(getIntent().getStringExtra("company"));
        tvMoney.setText(getIntent().getStringExtra("money"));
        tvMonth.setText(getIntent().getStringExtra("months"));
        endMonth = getIntent().getStringExtra("endMonth");

        rgPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the payment type changes here; the check() calls re-select the already
                // checked button.
                switch (checkedId) {
                    case R.id.rb_ali:
                        group.check(R.id.rb_ali);
                        type = Constants.PAY_ALI;
                        break;
                    case R.id.rb_wechat:
                        type = Constants.PAY_WECHAT;
                        group.check(R.id.rb_wechat);


                        break;
                    default:
                        break;
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null && mContext != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_pay;
    }


    /**
     * 发生订单
     */
    class PostPayTask extends AsyncTask<String, Void, PayPostOrderBean> {

        @Override
        protected void onPreExecute() {
            showLoadDialog();
            super.onPreExecute();
        }

        /**
         * Posts the login tel and token plus endMonth to create the order. On any exception it
         * reports through httpException and returns null, so onPostExecute only dismisses the
         * dialog; otherwise the JSON is parsed into PayPostOrderBean.
         */
        @Override
        protected PayPostOrderBean doInBackground(String... params) {
            String jsonResult = "";
            try {
                jsonResult = SingleOkHttpUtils.okSyncPost(PayPostOrderActivity.this, "https://pay-service.example/regex",
                        "r",
                        PostJsonUtils.jsonToStr(1, 60003, "EQ_tel", MainUtils.getLoginConfig
                                (mContext)
                                .getTel(), "EQ_token", MainUtils.getLoginConfig(mContext)
                                .getToken(), "EQ_endMonth", endMonth));
                LogUtils.allE(TAG, jsonResult);

            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, PayPostOrderActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(jsonResult, PayPostOrderBean.class);
        }

        @Override
        protected void onPostExecute(PayPostOrderBean result) {
            super.onPostExecute(result);
            dismissDialog();
            if (result == null) {
                return;
            }
            // A G value of 1 is the success branch; any other value with a non-null A is handed to
            // MainUtils.singleLogin along with G.
            if (result.getG() == 1) {
                // If data or the order DTO is missing, nothing follows beyond closing the loading
                // dialog.
                if (result.getData() != null && result.getData().getTotalOrderDTO() != null) {
                    payScore = result.getData().getPointCount();
                    // type is read after the network call returns, so a radio change made while
                    // the order request ran decides which payment route is used.
                    if (type == Constants.PAY_WECHAT) {
                        //微信
                        new WechatPayTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                result.getData().getTotalOrderDTO().getOrderCode());
                    } else {
                        //支付宝
                        //请求支付宝
                        new ALIPayTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                result.getData().getTotalOrderDTO().getOrderCode());
                    }
                }
            } else {
                if (result.getA() != null) {
                    MainUtils.singleLogin(PayPostOrderActivity.this, result.getG(), result
                            .getA() + "");
                }
            }
        }
    }


    /**
     * Fetches WeChat payment parameters for the order code passed as the single execute argument,
     * which is read as params[0].
     */
    class WechatPayTask extends AsyncTask<String, Void, WechatPayBean> {

        @Override
        protected void onPreExecute() {
            showLoadDialog("获取微信支付数据中...");
            super.onPreExecute();
        }

        @Override
        protected WechatPayBean doInBackground(String... params) {
            String jsonResult = "";
            try {
                jsonResult = SingleOkHttpUtils.okSyncPost(PayPostOrderActivity.this, "https://pay-service.example/regex", "r",
                        PostJsonUtils.jsonToStr(4, 60006,
                                "EQ_tel", MainUtils.getLoginConfig
                                        (mContext).getTel(),
                                "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                "EQ_orderCode", params[0]));
                LogUtils.allE(TAG, jsonResult);

            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, PayPostOrderActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(jsonResult, WechatPayBean.class);
        }

        @Override
        protected void onPostExecute(WechatPayBean result) {
            super.onPostExecute(result);
            dismissDialog();
            if (result == null) {
                return;
            }
            if (result.getG() == 1) {
                // type is checked again: if the user switched to Alipay during this request, no
                // WeChat request is sent and nothing else happens.
                if (type == Constants.PAY_WECHAT) {
                    sendPayReq(result);
                }

            } else {
                if (result.getA() != null) {
                    MainUtils.singleLogin(PayPostOrderActivity.this, result.getG(), result.getA() + "");
                }
            }
        }
    }


    /**
     * Fetches the Alipay order string for the order code in params[0], reached only when type was
     * not WeChat at order time.
     */
    class ALIPayTask extends AsyncTask<String, Void, ALiPayBean> {

        @Override
        protected void onPreExecute() {
            showLoadDialog("获取支付宝支付数据中...");
            super.onPreExecute();
        }

        @Override
        protected ALiPayBean doInBackground(String... params) {
            String jsonResult = "";
            try {
                jsonResult = SingleOkHttpUtils.okSyncPost(PayPostOrderActivity.this, "https://pay-service.example/regex", "r",
                        PostJsonUtils.jsonToStr(4, 60005,
                                "EQ_tel", MainUtils.getLoginConfig
                                        (mContext).getTel(),
                                "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                "EQ_orderCode", params[0]));
                LogUtils.allE(TAG, jsonResult);

            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, PayPostOrderActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(jsonResult, ALiPayBean.class);
        }

        @Override
        protected void onPostExecute(ALiPayBean result) {
            super.onPostExecute(result);
            dismissDialog();
            if (result == null) {
                return;
            }
            if (result.getG() == 1) {
                // Same re-check as the WeChat task. With type switched back to WeChat meanwhile,
                // the Alipay SDK is not started.
                if (type != Constants.PAY_WECHAT) {
                    aliPay(result.getData().getBody());
                }
            } else {
                if (result.getA() != null) {
                    MainUtils.singleLogin(PayPostOrderActivity.this, result.getG(), result.getA()
                            + "");
                }
            }
        }
    }


    /**
     * Kept as a field and replaced on every sendPayReq call.
     */
    private IWXAPI msgApi = null;

    /**
     * Copies seven server-supplied fields into a PayReq and sends it. The payment outcome is not
     * handled in this method; this screen only closes through the PAY_FINISH broadcast.
     */
    public void sendPayReq(WechatPayBean result) {
        PayReq req = new PayReq();
        req.appId = result.getData().getAppId();
        req.partnerId = result.getData().getPartnerid();
        req.prepayId = result.getData().getPrepayid();
        req.packageValue = result.getData().getPackageStr();
        req.nonceStr = result.getData().getNonceStr();
        req.timeStamp = result.getData().getTimestamp();
        req.sign = result.getData().getPaySign();

        LogUtils.e(TAG, "ssss:" + result.getData().getAppId() + "ss:YOUR_WECHAT_APP_ID");

        // The API object is created with Constants.WECHAT_ID, but the app id registered is the one
        // returned by the server.
        msgApi = WXAPIFactory.createWXAPI(this, Constants.WECHAT_ID);
        msgApi.registerApp(result.getData().getAppId());
        msgApi.sendReq(req);
    }

    /******************************** 阿里支付宝支付 ***********************************/

    private static final int SDK_PAY_FLAG = 1;


    /**
     * 支付宝支付业务
     */
    private void aliPay(final String body) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on its own Thread and only the
        // result handling is posted back to the UI thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayPostOrderActivity.this);
                String result = alipay.pay(body);
                LogUtils.e("msp", result);
                // An empty result shows no toast at all and leaves the screen open.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The raw result string is split on ";" into a JSONObject; without a
                        // resultStatus key nothing is shown.
                        JSONObject object = Ali2015PayUtils.string2JSON(result, ";");
                        if (object.has("resultStatus")) {
                            try {
                                // 判断resultStatus 为9000则代表支付成功
                                if (object.getString("resultStatus").equals("{9000}")) {
                                    ToastUtils.shortToast(mContext, "支付成功");
                                    // Order matters: the broadcast closes PayPrepareActivity and
                                    // this screen's receiver, then the success screen opens with
                                    // payScore, then finish() ends this activity.
                                    sendBroadcast(new Intent().setAction(Constants.PAY_FINISH));
                                    startActivity(new Intent(mContext, PaySucceedActivity.class)
                                            .putExtra("score", payScore));
                                    finish();
                                } else if (object.getString("resultStatus").equals("{6001}")) {
                                    //该笔订单可能是支付取消。
                                    ToastUtils.shortToast(mContext, "支付取消");
                                } else {
                                    //该笔订单可能是支付失败。
                                    ToastUtils.shortToast(mContext, "支付失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
