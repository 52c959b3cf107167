/*
 * Finds HomeFragment's views in its layout and wires its handlers. Eleven view fields are set.
 * Grid row taps go to gv, list row taps go to newsDetail and then glv, and clicks on tv_cell,
 * rl_message and tv_news_more go to cells, message and moreNews. unbind reverses this by nulling
 * every field and removing all five listeners, and it throws IllegalStateException if called
 * twice.
 */
package com.cysanix.fd_estate.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.baselibrary.widget.JobsGridview;
import com.cysanix.baselibrary.widget.JobsListview;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.main.BannerView;
import com.cysanix.fd_estate.main.CusPtrClassicFrameLayout;
import com.cysanix.fd_estate.main.widget.GradationScrollView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These five fields keep every view that got a listener, so that unbind can detach them. This
   * includes rl_message and tv_news_more, which have no field in the fragment.
   */
  private View gvMainHomeView;

  private View lvMainHomeView;

  private View tvCellView;

  private View rlMessageView;

  private View tvNewsMoreView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.tvWeatherNum = Utils.findRequiredViewAsType(source, R.id.tv_weather_num, "field 'tvWeatherNum'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvWeatherDay = Utils.findRequiredViewAsType(source, R.id.tv_weather_day, "field 'tvWeatherDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gv_main_home, "field 'gvMainHome' and method 'gv'");
    target.gvMainHome = Utils.castView(view, R.id.gv_main_home, "field 'gvMainHome'", JobsGridview.class);
    gvMainHomeView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.gv(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_main_home, "field 'lvMainHome', method 'newsDetail', and method 'glv'");
    target.lvMainHome = Utils.castView(view, R.id.lv_main_home, "field 'lvMainHome'", JobsListview.class);
    lvMainHomeView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Both handlers run for every row tap, with newsDetail first.
        target.newsDetail(p2);
        target.glv(p2);
      }
    });
    target.rvCommunity = Utils.findRequiredViewAsType(source, R.id.rv_community, "field 'rvCommunity'", RecyclerView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cell, "field 'tvCell' and method 'cells'");
    target.tvCell = Utils.castView(view, R.id.tv_cell, "field 'tvCell'", TextView.class);
    tvCellView = view;
    // DebouncingOnClickListener ignores a click that quickly follows another such click, so a
    // double tap calls cells once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cells();
      }
    });
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtrFrame'", CusPtrClassicFrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", GradationScrollView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", BannerView.class);
    // rl_message is looked up only for its click handler, and no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'message'");
    rlMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.message();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_news_more, "method 'moreNews'");
    tvNewsMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreNews();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target first means any later unbind fails here instead of touching views that are
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeatherNum = null;
    target.tvWeather = null;
    target.tvWeatherDay = null;
    target.gvMainHome = null;
    target.lvMainHome = null;
    target.rvCommunity = null;
    target.rlTitle = null;
    target.tvCell = null;
    target.mPtrFrame = null;
    target.scrollView = null;
    target.convenientBanner = null;

    ((AdapterView<?>) gvMainHomeView).setOnItemClickListener(null);
    gvMainHomeView = null;
    ((AdapterView<?>) lvMainHomeView).setOnItemClickListener(null);
    lvMainHomeView = null;
    tvCellView.setOnClickListener(null);
    tvCellView = null;
    rlMessageView.setOnClickListener(null);
    rlMessageView = null;
    tvNewsMoreView.setOnClickListener(null);
    tvNewsMoreView = null;
  }
}
