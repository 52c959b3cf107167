/*
 * Shows a company's details fetched from the server and lets the user phone it. init makes the
 * status bar full-screen, moves the back button below it and starts GetTelTask. That task posts
 * the stored login phone and token and fills the name, address, hours, intro, image and phone from
 * the reply. The call button asks for call permission and dials whatever tvTel holds. When the
 * request goes through the system dialog, its answer arrives in onRequestPermissionsResult, which
 * either dials or opens the app settings.
 */
package com.cysanix.fd_estate.home.activity;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysanix.baselibrary.listener.OnPermissionListener;
import com.cysanix.baselibrary.utils.AndroidUtils;
import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.LogUtils;
import com.cysanix.baselibrary.utils.PerMissionUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.baselibrary.utils.StatusBarUtils;
import com.cysanix.baselibrary.utils.ToastUtils;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.main.bean.ManageBean;
import com.cysanix.fd_estate.main.utils.GlideUtils;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;

public class EstateActivity extends BaseFragmentActivity {
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_estate_name)
    TextView tvEstateName;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected int setLayout() {
        return R.layout.activity_estate;
    }

    @OnClick(R.id.btn_tel)
    void tel() {
        PerMissionUtils.applyCallPhonePermission(this, new OnPermissionListener() {
            @Override
            public void onPermissionSucessListener() {
                // Dialing is skipped while tvTel is empty.
                if (!tvTel.getText().toString().equals("")) {
                    AndroidUtils.callPhone(mContext, tvTel.getText().toString());
                }
            }
        });

    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.setStatusFullScreen(this);
        // The cast assumes ivBack sits in a RelativeLayout; its top margin becomes the status bar
        // height so the button is not drawn under the bar that setStatusFullScreen lets content
        // reach.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
        ivBack.setLayoutParams(layoutParams);
        new GetTelTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 10011: call phone permission request
        if (requestCode == 10011) {
            // Only the first grant result is checked; a denial, or an empty array from a cancelled
            // request, opens the settings screen with a prompt to enable calling.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.e(TAG, "拨打电话权限成功开启");
                if (!tvTel.getText().toString().equals("")) {
                    AndroidUtils.callPhone(mContext, tvTel.getText().toString());
                }
            } else {
                PerMissionUtils.appDetailSettingIntent(this, "请先开启拨打电话权限");
            }
        }

        // The super call runs after the local handling for every request code, so other codes
        // still reach the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    class GetTelTask extends AsyncTask<String, Void, ManageBean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadDialog();
        }

        @Override
        protected ManageBean doInBackground(String... strings) {
            String str = null;
            try {
                str = SingleOkHttpUtils.okSyncPost(EstateActivity.this, "https://api.estate.example/regex", "r",
                        PostJsonUtils.jsonToStr(4, 20009, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                "EQ_token", MainUtils.getLoginConfig(mContext).getToken()));

                Log.e(TAG, str);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e,EstateActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(str, ManageBean.class);
        }

        @Override
        protected void onPostExecute(ManageBean bean) {
            super.onPostExecute(bean);
            dismissDialog();
            if (bean == null) {
                return;
            }
            // A getG() of 1 with data fills every field; with null data the image is set to FIT_XY
            // and a toast asks the user to contact an administrator, while the text fields keep
            // their previous content.
            if (bean.getG() == 1) {
                if (bean.getData() != null) {
                    tvTel.setText(bean.getData().getPhoneNum());
                    GlideUtils.loadDiskCacheActivity(EstateActivity.this, bean.getData().getPicUrl(), ivImg);
                    tvEstateName.setText(bean.getData().getCompanyName());
                    tvLocation.setText(bean.getData().getAddress());
                    tvTime.setText(bean.getData().getWorkTime());
                    tvContent.setText(bean.getData().getIntro());
                } else {
                    ivImg.setScaleType(ImageView.ScaleType.FIT_XY);
                    ToastUtils.shortToast(mContext, "data为空，请联系管理员");
                }

            } else {
                // For any other getG(), MainUtils.singleLogin receives the code and the getA()
                // text, but only when getA() is non-null.
                if (bean.getA() != null) {
                    MainUtils.singleLogin(EstateActivity.this, bean.getG(), bean.getA() + "");
                }
            }
        }
    }
}
