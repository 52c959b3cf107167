/*
 * Landing screen with a three-page swipeable guide and buttons that open the login and register
 * screens. init fills the ViewPager with the pages from getAllGuidePages, ties the circle
 * indicator to it and registers the finish receiver. onDestroy unregisters that receiver. The
 * screen stays in the back stack after launching login or register, and closes itself when the
 * broadcast arrives.
 */
package com.cysanix.fd_estate.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysanix.baselibrary.widget.CircleIndicator;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.main.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseFragmentActivity {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator circleIndicator;

    /**
     * Both buttons share one handler that branches on the clicked view's id.
     */
    @OnClick({R.id.btn_login, R.id.btn_register})
    void button(Button view) {
        switch (view.getId()) {
            case R.id.btn_login:
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case R.id.btn_register:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        viewPager.setAdapter(new GuidePagerAdapter(getAllGuidePages()));
        circleIndicator.setViewPager(viewPager);
        // Listens for "com.estate.loginFinish", which login and register send, so this screen
        // closes once login completes elsewhere.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.estate.loginFinish");
        registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Created as a field initializer, so it already exists when init registers it.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the login-finish action is handled, and the filter admits no other.
            if (intent.getAction().equals("com.estate.loginFinish"))
                finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null)
            unregisterReceiver(broadcastReceiver);
    }

    private List<View> getAllGuidePages() {
        List<View> listViews = new ArrayList<>();
        // Builds pages 0, 1 and 2; getGuidePage has content only for these positions.
        for (int i = 0; i < 3; i++) {
            listViews.add(getGuidePage(i));
        }
        return listViews;
    }

    private View getGuidePage(int position) {
        // Inflating with no parent returns the page root itself, and the pager adds it to its
        // container later.
        View view = LayoutInflater.from(this).inflate(R.layout.include_guide_page, null, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_guide_page);
        TextView textView = (TextView) view.findViewById(R.id.tv_content);

        // A position outside 0 to 2 returns the page with its layout defaults untouched.
        switch (position) {
            case 0:
                imageView.setImageResource(R.mipmap.home1);
                // Html.fromHtml renders <strong> as bold and <br> as a line break, giving a bold
                // phrase over a second line of plain text.
                textView.setText(Html.fromHtml("沣东<strong>智慧社区</strong><br>让生活更美好"));
                break;
            case 1:
                imageView.setImageResource(R.mipmap.home2);
                textView.setText(Html.fromHtml("<strong>便捷生活</strong><br>足不出户，服务到家"));

                break;
            case 2:
                imageView.setImageResource(R.mipmap.home3);
                textView.setText(Html.fromHtml("<strong>和睦邻里</strong><br>美好生活你我他"));
                break;

        }
        return view;
    }
}
