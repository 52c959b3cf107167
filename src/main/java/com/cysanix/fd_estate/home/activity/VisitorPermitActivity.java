/*
 * Shows a visitor pass built from the intent extras VisitorActivity sends: the name with an
 * optional car number, the formatted phone, address, expiry time and a QR code image loaded from
 * the url. Tapping the code opens it in the photo browser. The share button is shown only when
 * canShare is "0" and passes the same url to ShareUtils.
 */
package com.cysanix.fd_estate.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.main.utils.GlideUtils;
import com.cysanix.fd_estate.main.utils.ShareUtils;
import com.cysanix.fd_estate.mine.activity.MinePhotBrowseActivity;

import java.util.ArrayList;

public class VisitorPermitActivity extends BaseFragmentActivity {
    @BindView(R.id.tv_name_num)
    TextView tvNameNum;
    @BindView(R.id.tv_pe)
    TextView tvPe;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.tv_adress)
    TextView tvAdress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_post)
    Button btnPost;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @OnClick(R.id.iv_back)
    void ivBack(){
        finish();
    }
 @OnClick(R.id.iv_code)
    void code(){
     // The browser takes a list and a start position, so the single url is wrapped and shown at
     // index 0.
     ArrayList<String> image = new ArrayList<>();
     image.add(url);
     startActivity(new Intent(mContext, MinePhotBrowseActivity.class).putStringArrayListExtra("image", image).putExtra("pos", 0));
    }

    private String name, time, url, adress, tel;
    private String carNo = "";
    private boolean canShare = false;

    @OnClick(R.id.btn_post)
    void post() {
        new ShareUtils(this, -1).wechatImg(url);
    }
    @Override
    protected int setLayout() {
        return R.layout.activity_visitor_permit;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("访客通行证");
        name = getIntent().getStringExtra("name");
        time = getIntent().getStringExtra("times");
        url = getIntent().getStringExtra("url");
        adress = getIntent().getStringExtra("adress");
        tel = getIntent().getStringExtra("tel");

        tvAdress.setText("地 址：" + adress);
        tvTime.setText("失效时间：" + time);

        // Dashes go in from the right so the first insert does not shift the second position:
        // 13812345678 becomes 1381234-5678, then 138-1234-5678. tel needs at least 7 characters;
        // VisitorActivity sends 11.
        StringBuffer str = new StringBuffer(tel);
        str.insert(7, "-");
        str.insert(3, "-");
        tvPe.setText(str);

        // The car number is read straight from the intent; an empty or missing one leaves only the
        // name.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("carNo"))) {
            tvNameNum.setText("尊敬的" + name + " | " + getIntent().getStringExtra("carNo"));

        } else {
            tvNameNum.setText("尊敬的" + name);

        }

        // The "canShare" extra is required, since equals is called on it; only "0" enables
        // sharing.
        canShare = getIntent().getStringExtra("canShare").equals("0");
        GlideUtils.loadDiskCacheActivity(this,url,ivCode);


        if (canShare) {
            btnPost.setVisibility(View.VISIBLE);
        } else {
            btnPost.setVisibility(View.GONE);
        }
    }
}
