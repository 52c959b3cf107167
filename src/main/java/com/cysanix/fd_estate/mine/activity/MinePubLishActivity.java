/*
 * Shows two swipeable pages, a PublishPostsFragment and then a PublishCommentsFragment, under tabs
 * tied to a ViewPager. init builds the fragment list in that order and hands it to
 * PublishTitleAdapter. It then attaches the adapter to the pager and links the TabLayout to the
 * pager, so the tabs come from the adapter. On API 17 and later it widens each tab by reflection.
 * If the reflected field is missing or cannot be read, the exception is printed and the default
 * tab layout stays.
 */
package com.cysanix.fd_estate.mine.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysanix.baselibrary.listener.OnFragmentInteractionListener;
import com.cysanix.baselibrary.utils.DensityUtils;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.mine.PublishCommentsFragment;
import com.cysanix.fd_estate.mine.PublishPostsFragment;
import com.cysanix.fd_estate.mine.adapter.PublishTitleAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MinePubLishActivity extends BaseFragmentActivity implements OnFragmentInteractionListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

/**
 * Pages given to the adapter, in tab order. init appends to this list without clearing it first.
 */
private List<Fragment> fragmentList=new ArrayList<>();
    @OnClick(R.id.iv_back)
    void  ivBack(){
        finish();
    }
    @Override
    protected void init(Bundle savedInstanceState) {
tvTitle.setText("我的发布");
fragmentList.add(new PublishPostsFragment());
fragmentList.add(new PublishCommentsFragment());
PublishTitleAdapter adapter = new PublishTitleAdapter(getSupportFragmentManager(), fragmentList);
viewPager.setAdapter(adapter);
// This must follow setAdapter, because setupWithViewPager builds one tab per page of the adapter
// already set, and settab below then finds those tab views.
tablayout.setupWithViewPager(viewPager);
try {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        // setMarginStart/setMarginEnd need API 17
        settab();
    }
} catch (NoSuchFieldException e) {
    e.printStackTrace();
} catch (IllegalAccessException e) {
    e.printStackTrace();
}
    }

    // Reads TabLayout's private tab strip by reflection to set equal-width tabs with side margins
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void settab() throws NoSuchFieldException, IllegalAccessException {
        // This depends on TabLayout declaring a private field with this name that holds the tab
        // strip. If it doesn't, NoSuchFieldException is thrown and caught in init. The lookup uses
        // the runtime class of tablayout.
        Field field = tablayout.getClass().getDeclaredField("mTabStrip");
        field.setAccessible(true);
        LinearLayout ll = (LinearLayout) field.get(tablayout);
        for (int i = 0; i < ll.getChildCount(); i++) {
            View child = ll.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip, and the 30dp
            // margins on each side are then taken out of that share. Padding was zeroed first, so
            // the text gets the whole remainder.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.setMarginStart(DensityUtils.dp2px(mContext,30));
            params.setMarginEnd(DensityUtils.dp2px(mContext,30));
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
    @Override
    protected int setLayout() {
        return R.layout.activity_mine_publish;
    }

    /**
     * Callback from the hosted fragments; it ignores every object it receives.
     */
    @Override
    public void onFragmentInteraction(Object object) {

    }
}
