/*
 * Confirms a completed payment. init shows a fixed title and the text passed in the launching
 * Intent's "score" extra. Each of the three buttons closes this screen, and the score and order
 * buttons first open MineIntegralActivity or MyBillActivity.
 */
package com.cysanix.fd_estate.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.mine.activity.MineIntegralActivity;
import com.cysanix.fd_estate.mine.activity.MyBillActivity;

/**
 * 缴费成功
 */
public class PaySucceedActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_score)
    TextView tvScore;

    @Override
    protected int setLayout() {
        return R.layout.activity_successed;
    }

    String score = "";

    @Override
    protected void init(Bundle savedInstanceState) {
        // getStringExtra returns null when the extra is absent, and TextView then shows empty
        // text.
        score = getIntent().getStringExtra("score");
        tvTitle.setText("缴费成功");
        tvScore.setText(score);
    }


    @OnClick(R.id.iv_back)
    void ivBack() {
        finish();
    }

    @OnClick(R.id.btn_score)
    void score() {
        startActivity(new Intent(mContext, MineIntegralActivity.class));
        // Finishing after starting the next screen keeps this one out of the back stack, so Back
        // from there does not return here.
        finish();
    }

    @OnClick(R.id.btn_order)
    void order() {
        startActivity(new Intent(mContext, MyBillActivity.class));
        finish();
    }
}
