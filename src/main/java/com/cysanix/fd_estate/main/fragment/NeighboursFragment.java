/*
 * Shows the neighbour page: a header with today's date and the stored weather, a ViewPager of two
 * child fragments linked to a TabLayout, and a floating button that opens a grid of post types.
 * The isOpen flag, the button icon and the publish panel's visibility always change together, in
 * btns, postCircle and the page listener, so they stay in step. When a type is picked, the stored
 * login is checked first. With no community id it stops with a toast; with a passing auth state it
 * opens PostNeighbourActivity; otherwise GetAuthStateTask runs and answers through sucess or
 * disdLoad.
 */
package com.cysanix.fd_estate.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.cysanix.baselibrary.base.BaseStatusViewPageFragment;
import com.cysanix.baselibrary.listener.OnFragmentInteractionListener;
import com.cysanix.baselibrary.utils.DensityUtils;
import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.LogUtils;
import com.cysanix.baselibrary.utils.ToastUtils;
import com.cysanix.fd_estate.Constants;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.main.AuthCallBack;
import com.cysanix.fd_estate.main.GetAuthStateTask;
import com.cysanix.fd_estate.main.SharePerferenceUtils;
import com.cysanix.fd_estate.main.adapter.NeighboursAdapter;
import com.cysanix.fd_estate.main.adapter.PublishAdapter;
import com.cysanix.fd_estate.main.bean.NeighbourTypeBean;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.neighbour.activity.PostNeighbourActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NeighboursFragment extends BaseStatusViewPageFragment implements OnFragmentInteractionListener, AuthCallBack {

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Publish panel that holds the type grid; it is visible only while isOpen is true.
     */
    @BindView(R.id.rl_publish)
    RelativeLayout rlPulish;

    /**
     * Child pages in tab order: index 0 is the community page and index 1 the circle page, which
     * the page and tab listeners below rely on.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_year_month)
    TextView tvYearMonth;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.appbarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.fabtn)
    FloatingActionButton floatingActionButton;
    /**
     * True while the publish panel is shown and the button shows the close icon; it starts false
     * to match init, which hides the panel.
     */
    boolean isOpen = false;

    @BindView(R.id.gv_type)
    GridView gvType;

    /**
     * Rebuilt by setType on the UI thread each time the panel opens, and read by postCircle for
     * the chosen type's id and name, so a grid click depends on setType having finished.
     */
    PublishAdapter publishAdapter;

    @OnClick(R.id.fabtn)
    void btns() {
        if (isOpen) {
            isOpen = false;
            floatingActionButton.setImageResource(R.mipmap.add);
            rlPulish.setVisibility(View.GONE);
        } else {
            isOpen = true;
            floatingActionButton.setImageResource(R.mipmap.chacha);
            rlPulish.setVisibility(View.VISIBLE);
            setType();
        }
    }

    @OnItemClick(R.id.gv_type)
    void typs(int position) {
        // An empty community id means the account has no verified community, so posting stops with
        // a toast before any auth check.
        if (MainUtils.getLoginConfig(mContext).getCellid().equals("")) {
            ToastUtils.shortToast(mContext, "您的账号没有认证小区，请先认证小区");
            return;
        }
        // A passing stored auth state posts at once. Otherwise GetAuthStateTask runs on the thread
        // pool with this fragment as its AuthCallBack, and answers through sucess with the same
        // position or through disdLoad.
        if (MainUtils.isPass(MainUtils.getLoginConfig(mContext).getAuthState())) {
            postCircle(position);
        } else {
            new GetAuthStateTask(getActivity(), position, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    private void postCircle(int position) {
        // Closes the panel the same way btns does before leaving, so the page is closed when the
        // user returns.
        isOpen = false;
        floatingActionButton.setImageResource(R.mipmap.add);
        rlPulish.setVisibility(View.GONE);
        // Passes the chosen type's id and name as the id and name extras.
        startActivity(new Intent(mContext, PostNeighbourActivity.class).putExtra("id", publishAdapter.getItem(position).getId()).putExtra("name", publishAdapter.getItem(position).getName()));
    }

    private void setType() {
        // Taken before the thread starts: getActivity() returns null once the fragment is detached,
        // so a parse that finishes late could not reach the UI thread through it.
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Parses the cached type JSON from shared preferences off the main thread; a null
                // bean leaves the grid with whatever adapter it already had.
                final NeighbourTypeBean bean = FastJsonUtils.getBean(SharePerferenceUtils.getTypeCircle(mContext), NeighbourTypeBean.class);
                if (bean != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Adapter changes have to happen on the UI thread, hence
                            // runOnUiThread.
                            publishAdapter = new PublishAdapter(bean.getData());
                            gvType.setAdapter(publishAdapter);
                        }
                    });
                }
            }
        }).start();

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        rlPulish.setVisibility(View.GONE);
        // The button stays hidden until a page other than the first is selected.
        floatingActionButton.setVisibility(View.GONE);
        mStatusBarView.setVisibility(View.GONE);
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        // Sizes the toolbar to the status bar height, taking the place of the base class's status
        // bar view hidden above.
        params.height = statusBarHeight;
        toolbar.setLayoutParams(params);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            }
        });

    }

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_neighbours;
    }

    @Override
    protected void lazyloadData() {
        tvWeek.setText(MainUtils.getWeekOfDate(new Date()));
        Calendar now = Calendar.getInstance();
        tvDay.setText(now.get(Calendar.DAY_OF_MONTH) + "");
        // Calendar.MONTH counts from 0, so January gives 0 and is shown as 1 before the slash and
        // the year.
        tvYearMonth.setText((now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR));
        // Joins the stored temperature and weather with a bar, for example 20 and Sunny become
        // 20|Sunny.
        tvWeather.setText(SharePerferenceUtils.getTemperature(mContext) + "|" + SharePerferenceUtils.getWeather(mContext));
        CommunityFragment communityFragment = new CommunityFragment();
        CircleFragment circleFragment = new CircleFragment();
        fragmentList.add(communityFragment);
        fragmentList.add(circleFragment);
        NeighboursAdapter adapter = new NeighboursAdapter(getChildFragmentManager(), fragmentList);
        viewpager.setAdapter(adapter);
        // Creates one tab per adapter page; settab then restyles these tab views, so this call has
        // to come first.
        tablayout.setupWithViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The first page hides the button and any other page shows it.
                if (position == 0) {
                    floatingActionButton.setVisibility(View.GONE);
                    // An open publish panel closes with its button.
                    if (isOpen) {
                        btns();
                    }
                } else {
                    floatingActionButton.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        try {
            // The margin calls in settab need API 17, so older devices keep the default tab
            // layout; a missing field or denied access only prints the stack trace.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                settab();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils.e(TAG, "onTabSelected:" + tab.getPosition());
                // Position 0 sends the community refresh action and any other position sends the
                // circle refresh action.
                if (tab.getPosition() == 0) {
                    mContext.sendBroadcast(new Intent().setAction(Constants.REFRESH_COMMUNITY));
                } else {
                    mContext.sendBroadcast(new Intent().setAction(Constants.REFRESH_CIRCLE));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogUtils.e(TAG, "onTabReselected:" + tab.getPosition());
            }
        });
    }

    @Override
    public void onFragmentInteraction(Object object) {
        LogUtils.e(TAG, object.toString());
    }

    // Reaches into TabLayout's private tab strip to give each tab equal width with side margins
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void settab() throws NoSuchFieldException, IllegalAccessException {
        // Each tab gets zero width and weight 1, so all tabs share the space left after their 50dp
        // start and end margins. For example, two tabs on a 360dp strip lose 200dp to margins and
        // get 80dp each. If TabLayout has no mTabStrip field, the lookup throws
        // NoSuchFieldException, which lazyloadData catches.
        Class<?> tabLayoutClass = this.tablayout.getClass();
        Field tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        tabStrip.setAccessible(true);
        LinearLayout linearLayout = (LinearLayout) tabStrip.get(this.tablayout);
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            // Clearing the padding leaves the margins as the only spacing around each tab.
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.setMarginStart(DensityUtils.dp2px(mContext, 50));
            params.setMarginEnd(DensityUtils.dp2px(mContext, 50));
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void disdLoad() {
        // AuthCallBack hook used by GetAuthStateTask to close the loading dialog.
        dismissDialog();
    }

    @Override
    public void sucess(int position) {
        // Auth succeeded for the type at this position, so posting continues just as it does for
        // an already passing state.
        postCircle(position);
    }
}
