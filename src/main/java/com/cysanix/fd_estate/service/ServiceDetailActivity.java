/*
 * Shows one shop's details (picture, name, distance, intro, address, opening hours and star
 * rating) and lets the user open a map at the shop or phone it. init makes the layout full screen,
 * reads the shop id from the intent and starts ServiceDetailTask. The task posts the request on a
 * background thread and fills the views on the main thread. Its result also stores the phone
 * number and coordinates in fields that the map and call handlers read later; until then those
 * handlers see empty strings. Calling first requests the phone permission, and the permission
 * callback repeats the call once the permission is granted.
 */
package com.cysanix.fd_estate.service;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RatingBar;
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
import com.cysanix.fd_estate.main.utils.GlideUtils;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;

public class ServiceDetailActivity extends BaseFragmentActivity {
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.rb_star)
    RatingBar rbStar;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * These stay empty until a successful result fills them; locations then holds
     * "latitude,longitude&" for the map query.
     */
    private String tel = "";
    String id = "";
    String locations = "";

    @Override
    protected int setLayout() {
        return R.layout.activity_service_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.setStatusFullScreen(this);
        // The back icon is moved down by the status bar height, because the full-screen layout
        // draws content under the status bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
        params.topMargin = StatusBarUtils.getStatusBarHeight(this);
        ivBack.setLayoutParams(params);

        // A missing "id" extra becomes "0"; the id travels to the task and into the request as a
        // string.
        id = getIntent().getIntExtra("id", 0) + "";
        new ServiceDetailTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, id);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    //前去这里
    @OnClick(R.id.tv_go_here)
    void location() {
        // Before a result arrives, or after a failed one, tapping only shows a toast saying no
        // location was found.
        if (locations.equals("")) {
            ToastUtils.shortToast(mContext, "未获取到位置");
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Because locations already ends in "&", the query reads
            // location=lat,lng&coord_type=...; the page opens in whatever app handles the view
            // intent.
            Uri content_url = Uri.parse("http://api.map.baidu.com/geocoder?" +
                    "location=" + locations +
                    "coord_type=gcj02&output=html&src=webapp.baidu.openAPIdemo");
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    //拨打电话
    @OnClick(R.id.btn_tel)
    void tel() {
        // The callback skips the call when no phone number has been loaded.
        PerMissionUtils.applyCallPhonePermission(this, new OnPermissionListener() {
            @Override
            public void onPermissionSucessListener() {
                if (tel != null && !tel.equals("")) {
                    AndroidUtils.callPhone(mContext, tel);
                }
            }
        });
    }

    /**
     * Takes the shop id as its single parameter; a loading dialog stays up from onPreExecute until
     * onPostExecute.
     */
    class ServiceDetailTask extends AsyncTask<String, Void, ServiceDetailBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadDialog();
        }

        @Override
        protected ServiceDetailBean doInBackground(String... strings) {
            String result = "";
            try {
                // Coordinates are sent only when both stored values are nonzero, so a value of
                // exactly 0 on either axis counts as no location. Without them the body is built
                // with jsonPageToStr and the values 1 and 20. In both cases a non-empty cell id
                // adds EQ_villageId, which gives four request shapes.
                if (MainUtils.getLoginConfig(mContext).getLatitude() != 0 && MainUtils.getLoginConfig(mContext).getLongitude() != 0) {
                    if (MainUtils.getLoginConfig(mContext).getCellid().equals("")) {
                        result = SingleOkHttpUtils.okSyncPost(ServiceDetailActivity.this, "https://community-server.example/regex", "r", PostJsonUtils.jsonToStr(4, 50004
                                , "EQ_tel", MainUtils.getLoginConfig(mContext).getTel()
                                , "EQ_token", MainUtils.getLoginConfig(mContext).getToken()
                                , "EQ_shopId", strings[0]
                                , "EQ_latitude", MainUtils.getLoginConfig(mContext).getLatitude() + ""
                                , "EQ_longitude", MainUtils.getLoginConfig(mContext).getLongitude() + ""
                        ));
                    } else {
                        result = SingleOkHttpUtils.okSyncPost(ServiceDetailActivity.this, "https://community-server.example/regex", "r", PostJsonUtils.jsonToStr(4, 50004
                                , "EQ_tel", MainUtils.getLoginConfig(mContext).getTel()
                                , "EQ_token", MainUtils.getLoginConfig(mContext).getToken()
                                , "EQ_shopId", strings[0]
                                , "EQ_villageId", MainUtils.getLoginConfig(mContext).getCellid()
                                , "EQ_latitude", MainUtils.getLoginConfig(mContext).getLatitude() + ""
                                , "EQ_longitude", MainUtils.getLoginConfig(mContext).getLongitude() + ""
                        ));
                    }
                } else {
                    if (MainUtils.getLoginConfig(mContext).getCellid().equals("")) {
                        result = SingleOkHttpUtils.okSyncPost(ServiceDetailActivity.this, "https://community-server.example/regex", "r", PostJsonUtils.jsonPageToStr(4, 50004
                                , 1, 20, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel()
                                , "EQ_token", MainUtils.getLoginConfig(mContext).getToken()
                                , "EQ_shopId", strings[0]));
                    } else {
                        result = SingleOkHttpUtils.okSyncPost(ServiceDetailActivity.this, "https://community-server.example/regex", "r", PostJsonUtils.jsonPageToStr(4, 50004
                                , 1, 20, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel()
                                , "EQ_token", MainUtils.getLoginConfig(mContext).getToken()
                                , "EQ_shopId", strings[0]
                                , "EQ_villageId", MainUtils.getLoginConfig(mContext).getCellid()));
                    }
                }
                Log.e(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception is reported through httpException and yields null, which
                // onPostExecute treats as nothing to show.
                SingleOkHttpUtils.httpException(e, ServiceDetailActivity.this);
                return null;
            }
            // The response text is parsed into ServiceDetailBean by FastJsonUtils.
            return FastJsonUtils.getBean(result, ServiceDetailBean.class);
        }

        @Override
        protected void onPostExecute(ServiceDetailBean serviceDetailBean) {
            super.onPostExecute(serviceDetailBean);
            // The dialog is dismissed before the null check, so it also closes when the request
            // failed.
            dismissDialog();
            if (serviceDetailBean == null) {
                return;
            }
            // Only G equal to 1 fills the views. Any other G with a non-null A is passed with A to
            // MainUtils.singleLogin, and otherwise nothing happens.
            if (serviceDetailBean.getG() == 1) {
                if (serviceDetailBean.getData() == null) {
                    ToastUtils.shortToast(mContext, "数据为空");
                    return;
                }
                tel = serviceDetailBean.getData().getShopTel();

                tvDistance.setText(serviceDetailBean.getData().getDistanceStr());
                tvContent.setText(serviceDetailBean.getData().getShopIntro());
                tvLocation.setText(serviceDetailBean.getData().getShopAddress());
                tvServiceName.setText(serviceDetailBean.getData().getShopName());
                // Without a picture URL the bundled banner is shown stretched to fill the view.
                if (serviceDetailBean.getData().getShopMainPic() != null) {
                    GlideUtils.loadDiskCache(mContext, serviceDetailBean.getData().getShopMainPic(), ivImg);
                } else {
                    ivImg.setImageResource(R.mipmap.banner);
                    ivImg.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                tvTime.setText("营业时间：" + serviceDetailBean.getData().getBusinessDateStr());
                // Only a number is read as the stars; a shop not rated yet (empty) keeps none, and
                // the way there is still set below.
                if (serviceDetailBean.getData().getEvaluateStar() != null && serviceDetailBean.getData().getEvaluateStar().matches("\\d+(\\.\\d+)?")) {
                    rbStar.setRating(Float.parseFloat(serviceDetailBean.getData().getEvaluateStar()));
                }
                // Example: latitude 30.5 and longitude 114.3 give "30.5,114.3&", which location()
                // appends to the map query.
                locations = serviceDetailBean.getData().getLatitude() + "," + serviceDetailBean.getData().getLongitude() + "&";
            } else {
                if (serviceDetailBean.getA() != null) {
                    MainUtils.singleLogin(ServiceDetailActivity.this, serviceDetailBean.getG(), serviceDetailBean.getA() + "");
                }
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 10011 is handled by calling the number if the permission was granted, or by
        // sending the user to the app's settings with a prompt if it was denied.
        switch (requestCode) {
            case 10011: {
                // an interrupted request delivers no results
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        LogUtils.e(TAG, "拨打电话权限成功开启");
                        if (tel != null && !tel.equals("")) {
                            AndroidUtils.callPhone(mContext, tel);
                        }
                    } else {
                        PerMissionUtils.appDetailSettingIntent(ServiceDetailActivity.this, "请先开启拨打电话权限");
                    }
                }
            }
            break;

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
