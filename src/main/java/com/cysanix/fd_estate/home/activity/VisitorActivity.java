/*
 * Collects a visitor's phone, name, head count, sex, expiry time and optional car number, checks
 * them, and posts them with the logged-in user's tel and token on a background task. The sex and
 * expiry time live in fields filled by the pick dialogs, and the task reads those fields directly,
 * so they must be chosen before submitting. When the reply's getG() is 1 and it carries data, the
 * activity broadcasts CIRCLE_REFRESH, opens VisitorPermitActivity with the returned address and QR
 * code url plus the entered values, and closes itself.
 */
package com.cysanix.fd_estate.home.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysanix.baselibrary.utils.DialogV7Utils;
import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.baselibrary.utils.ToastUtils;
import com.cysanix.fd_estate.Constants;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.home.bean.VisitorBean;
import com.cysanix.fd_estate.home.utils.DateDialogUtils;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;

/**
 * 访客通行
 */
public class VisitorActivity extends BaseFragmentActivity {
    @BindView(R.id.ed_visitor_name)
    EditText edVisitorName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ed_tel_num)
    EditText edTelNum;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_car_num)
    EditText edCarNum;
    @BindView(R.id.ed_visitor_num)
    EditText edVisitorNum;
    @BindView(R.id.tv_sex)
    TextView tvSex;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @OnClick(R.id.iv_back)
    void ivBack() {
        finish();
    }

    /**
     * Opens the date picker; the chosen string becomes the time field that btnPost checks and
     * PostVisterTask sends as EQ_invalidTime, so the text shown is the text submitted.
     */
    @OnClick(R.id.tv_time)
    void times() {
        DateDialogUtils.DateDialog(this, new DateDialogUtils.OnDateOkListener() {
            @Override
            public void onTimeOkListener(String data) {
                time = data;
                tvTime.setText(data);
            }
        });

    }

    /**
     * Empty until a sex is picked; btnPost refuses to submit while it is empty.
     */
    private String sex = "";

    @OnClick(R.id.tv_sex)
    void sexs() {
        final String[] sexStr = {"男", "女"};
        DialogV7Utils.showListDialog(this, sexStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stores the 1-based position as text: the first entry gives "1", the second "2".
                sex = which + 1 + "";
                if (which == 0) {
                    tvSex.setText(sexStr[0]);
                } else {
                    tvSex.setText(sexStr[1]);
                }
            }
        });
    }


    /**
     * Checks run in a fixed order and only the first failure is toasted, so an empty phone reports
     * only the phone even if other fields are empty too. The phone must be exactly 11 characters,
     * but its characters are not checked. An empty car number is passed as null, which the task
     * treats like empty by leaving EQ_carNo out.
     */
    @OnClick(R.id.btn_post)
    void btnPost() {
        if (edTelNum.getText().toString().equals("")) {
            ToastUtils.shortToast(mContext, "请输入手机号");
        } else if (edTelNum.getText().toString().length() != 11) {
            ToastUtils.shortToast(mContext, "请输入合法的手机号");
        } else if (edVisitorName.getText().toString().equals("")) {
            ToastUtils.shortToast(mContext, "请输入访客姓名");

        } else if (edVisitorNum.getText().toString().equals("")) {
            ToastUtils.shortToast(mContext, "请输入来访人数");
        } else if (sex.equals("")) {
            ToastUtils.shortToast(mContext, "请先选择访客性别");
        } else if (time.equals("")) {
            ToastUtils.shortToast(mContext, "请先选择失效时间");
        } else if (edCarNum.getText().toString().equals("")) {
            new PostVisterTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, edTelNum.getText().toString(), edVisitorName.getText().toString(), edVisitorNum.getText().toString(), null);
        } else {
            new PostVisterTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, edTelNum.getText().toString(), edVisitorName.getText().toString(), edVisitorNum.getText().toString(), edCarNum.getText().toString());
        }
    }


    /**
     * Stays -1 until a count is picked; a pick sets it to the list position plus one, giving 1 to
     * 4.
     */
    private int useCount = -1;

    @OnClick(R.id.tv_count)
    void tvCount() {
        String[] count = new String[]{"1次", "2次", "3次", "4次"};
        DialogV7Utils.showListDialog(this, "请选择使用次数", count, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                useCount = which + 1;
                tvCount.setText(useCount + "次");
            }
        });
    }

    /**
     * Package-visible and empty until a date is picked; PostVisterTask also reads it, and it is
     * passed on as the "times" extra.
     */
    String time = "";

    @Override
    protected int setLayout() {
        return R.layout.activity_visitor;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("访客通行");


    }

    /**
     * Takes phone, name, visitor count and car number as values[0] to values[3]; sex and time come
     * from the activity's fields instead of the parameters.
     */
    class PostVisterTask extends AsyncTask<String, Void, VisitorBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadDialog("正在生成通行证..");
        }

        @Override
        protected VisitorBean doInBackground(String... values) {
            String result = "";
            try {
                // The two requests differ only in EQ_carNo, which is added only when values[3] is
                // neither null nor empty.
                if (values[3] != null && !values[3].equals("")) {
                    result = SingleOkHttpUtils.okSyncPost(
                            VisitorActivity.this,
                            "https://api.estate.example/regex",
                            "r", PostJsonUtils.jsonToStr(1, 80002,
                                    "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                    "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                    "EQ_phone", values[0],
                                    "EQ_name", values[1],
                                    "EQ_sex", sex,
                                    "EQ_invalidTime", time,
                                    "EQ_visitorCount", values[2],
                                    "EQ_carNo", values[3]
                            )
                    );

                } else {
                    result = SingleOkHttpUtils.okSyncPost(
                            VisitorActivity.this,
                            "https://api.estate.example/regex",
                            "r", PostJsonUtils.jsonToStr(1, 80002,
                                    "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                    "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                    "EQ_phone", values[0],
                                    "EQ_name", values[1],
                                    "EQ_sex", sex,
                                    "EQ_invalidTime", time,
                                    "EQ_visitorCount", values[2]
                            )
                    );
                }
                Log.e(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure is handed to httpException and null is returned, which onPostExecute
                // treats as nothing to show.
                SingleOkHttpUtils.httpException(e, VisitorActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(result, VisitorBean.class);
        }

        @Override
        protected void onPostExecute(VisitorBean bean) {
            super.onPostExecute(bean);
            // The loading dialog is dismissed before any check, so it closes on null, error and
            // success alike.
            dismissDialog();
            if (bean == null) {
                return;
            }
            // Only a getG() of 1 counts as success; any other value goes to MainUtils.singleLogin,
            // and only when getA() is not null, otherwise nothing is shown.
            if (bean.getG() == 1) {
                if (bean.getData() != null) {
                    sendBroadcast(new Intent().setAction(Constants.CIRCLE_REFRESH));
                    // The extra keys must match those VisitorPermitActivity reads; "canShare" is
                    // "0", which makes its share button visible. carNo is the edit text itself, so
                    // an empty car number arrives as an empty string.
                    startActivity(new Intent(mContext, VisitorPermitActivity.class)
                            .putExtra("adress", bean.getData().getAddress())
                            .putExtra("times", time)
                            .putExtra("name", edVisitorName.getText().toString())
                            .putExtra("tel", edTelNum.getText().toString())
                            .putExtra("url", bean.getData().getQrCodeUrl())
                            .putExtra("canShare", "0")
                            .putExtra("carNo", edCarNum.getText().toString())
                    );
                    // Finishing removes the form from the back stack, so going back from the
                    // permit screen does not return to it.
                    finish();
                } else {
                    ToastUtils.shortToast(mContext, "数据错误");
                }
            } else {
                if (bean.getA() != null) {
                    MainUtils.singleLogin(VisitorActivity.this, bean.getG(), bean.getA() + "");
                }
            }


        }
    }

}
