/*
 * Collects a person's name, an ID-card number and one of three types from a radio group, validates
 * them, and posts them with the logged-in tel and token and the door id from the launching intent.
 * btnPost validates on the UI thread and starts PostCellTask. That task shows a loading dialog,
 * sends the request on a worker thread, and then dismisses the dialog and handles the reply back
 * on the UI thread. On success it may store the returned village as the current cell, sends three
 * broadcasts and closes the screen; CellOneActivity finishes itself on CELL_AUTH_FINISH.
 */
package com.cysanix.fd_estate.home.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.baselibrary.utils.ToastUtils;
import com.cysanix.fd_estate.Constants;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.home.bean.CellLastBean;
import com.cysanix.fd_estate.main.bean.LoginConfig;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;

import java.io.IOException;

public class CellLastActivity extends BaseFragmentActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.rb_one)
    RadioButton rbOne;
    @BindView(R.id.rb_two)
    RadioButton rbTwo;
    @BindView(R.id.rb_three)
    RadioButton rbThree;
    @BindView(R.id.rg_status)
    RadioGroup rgStatus;
    @BindView(R.id.ed_card)
    EditText edCard;
    /**
     * Type sent as EQ_type; it starts as CELL_OWNER, the same value the listener assigns for
     * rb_one, and is replaced whenever the checked button changes.
     */
    int type=Constants.CELL_OWNER;
    /**
     * Door id sent as EQ_doorId and saved into the login config; init overwrites the -1 with the
     * intent's "id" extra, or 0 when that extra is absent.
     */
    int id=-1;
    @OnClick(R.id.iv_back)
    void ivBack() {
        finish();
    }

    @OnClick(R.id.btn_post)
    void btnPost(){
        // Checks run in order and only the first failing one shows a toast. The card must be
        // exactly 15 or 18 characters long: 14 fails the <15 test, 16 or 17 fail the following
        // test, and 15 or 18 pass both.
        if (tvName.getText().toString().equals("")){
            ToastUtils.shortToast(mContext,"请检查数据");
        }else if (edName.getText().toString().equals("")){
            ToastUtils.shortToast(mContext,"请输入姓名");
        }else if (edCard.getText().toString().equals("")){
            ToastUtils.shortToast(mContext,"请输入身份证号");
        } else if (edCard.getText().toString().length()<15){
            ToastUtils.shortToast(mContext,"请输入合法的身份证号");
        }else if (edCard.getText().toString().length()>15&&edCard.getText().toString().length()!=18){
            ToastUtils.shortToast(mContext,"请输入合法的身份证号");
        }else {
            // Name and card are passed in the order doInBackground reads them, as strings[0] and
            // strings[1]; the serial executor runs queued posts one after another.
            new PostCellTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,edName.getText().toString(),edCard.getText().toString());
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_cell_last;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("提交审核");
        tvName.setText(getIntent().getStringExtra("cellName"));
        id=getIntent().getIntExtra("id",0);
        rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (radioGroup.getCheckedRadioButtonId()) {//这个方法判断那个radioButton被选中了

                    case R.id.rb_one:
                        rgStatus.check(R.id.rb_one);
                        type=Constants.CELL_OWNER;
                        break;

                    case R.id.rb_two:
                        rgStatus.check(R.id.rb_two);
                        type=Constants.CELL_FAMLIY;
                        break;
                    case R.id.rb_three:
                        rgStatus.check(R.id.rb_three);
                        type=Constants.CELL_TENANT;
                        break;

                }
            }
        });
    }
    class PostCellTask extends AsyncTask<String, Void, CellLastBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadDialog();
        }

        @Override
        protected CellLastBean doInBackground(String... strings) {
            String json = null;
            try {
                json = SingleOkHttpUtils.okSyncPost(CellLastActivity.this, "https://api.service.example/regex", "r", PostJsonUtils.jsonPageToStr(
                        1, 20005, 1, 10,
                        "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                        "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                        "EQ_name", strings[0],
                        "EQ_doorId", id+"",
                        "EQ_type", type+"",
                        "EQ_idCard", strings[1]
                ));
                Log.e(TAG, json);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e,CellLastActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(json, CellLastBean.class);
        }

        @Override
        protected void onPostExecute(CellLastBean model) {
            super.onPostExecute(model);
            // The dialog is dismissed before the null check, so it never stays up after a failed
            // post.
            dismissDialog();
            if (model == null) {
                return;

            }
            if (model.getG() == 1) {
                ToastUtils.shortToast(mContext,"提交成功");
                // The returned village becomes the stored current cell only when none is recorded
                // yet, meaning an empty or "0" cell id; an existing cell is left unchanged.
                if (MainUtils.getLoginConfig(mContext) == null || MainUtils.getLoginConfig(mContext).getCellid().equals("")
                        || MainUtils.getLoginConfig(mContext).getCellid().equals("0")) {
                    LoginConfig config = MainUtils.getLoginConfig(mContext);
                    config.setCellname(model.getData().getVillageName()+"").setCellid(model.getData().getVillageId()+"")
                            .setDoorId(id+"");
                    try {
                        // The updated config is serialized and written back; an IOException here
                        // is only printed, so the broadcasts and finish still run.
                        MainUtils.setLoginConfig(mContext, MainUtils.serialize(config));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Sent before finish; CellOneActivity's receiver listens for CELL_AUTH_FINISH, so
                // an open CellOneActivity closes as well.
                sendBroadcast(new Intent().setAction(Constants.CELL_AUTH_FINISH));
                sendBroadcast(new Intent().setAction(Constants.CELL_DEFAULT));
                sendBroadcast(new Intent().setAction(Constants.CELL_REFRESH));

                finish();
            } else {
                //退出登录
                if (model.getA() != null) {
                    // Reached only when getG is not 1; when getA is null, nothing happens and the
                    // screen stays open.
                    MainUtils.singleLogin(CellLastActivity.this, model.getG(), model.getA() + "");
                }
            }

        }
    }
}
