/*
 * Connects NeighboursFragment to its layout. The constructor finds each required view by id, casts
 * it to its field's type and stores it on the fragment. It also sends the type grid's item clicks
 * to typs and the floating button's clicks to btns. unbind reverses all of this and may run only
 * once.
 */
package com.cysanix.fd_estate.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

public class NeighboursFragment_ViewBinding implements Unbinder {
  private NeighboursFragment target;

  /**
   * The grid and button views are held here, apart from the fragment's fields, so unbind can still
   * detach their listeners after those fields are nulled.
   */
  private View gvTypeViewRef;
  private View fabViewRef;

  @UiThread
  public NeighboursFragment_ViewBinding(final NeighboursFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type; the quoted text
    // names the field in that error.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlPulish = Utils.findRequiredViewAsType(source, R.id.rl_publish, "field 'rlPulish'", RelativeLayout.class);
    // The grid is first found as a plain View so the same reference can both receive the item
    // listener and be cast into the field.
    view = Utils.findRequiredView(source, R.id.gv_type, "field 'gvType' and method 'typs'");
    target.gvType = Utils.castView(view, R.id.gv_type, "field 'gvType'", GridView.class);
    gvTypeViewRef = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is passed on; typs and postCircle look the item up from the adapter by
        // that position.
        target.typs(position);
      }
    });
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'tvYearMonth'", TextView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.fabtn, "field 'floatingActionButton' and method 'btns'");
    target.floatingActionButton = Utils.castView(view, R.id.fabtn, "field 'floatingActionButton'", FloatingActionButton.class);
    fabViewRef = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has handled, so a
    // fast double tap toggles the panel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btns();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NeighboursFragment target = this.target;
    // A second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
    target.toolbar = null;
    target.rlPulish = null;
    target.gvType = null;
    target.tvDay = null;
    target.tvWeek = null;
    target.tvWeather = null;
    target.tvYearMonth = null;
    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.floatingActionButton = null;

    ((AdapterView<?>) gvTypeViewRef).setOnItemClickListener(null);
    gvTypeViewRef = null;
    // Removing the listeners drops the anonymous classes' hold on the fragment.
    fabViewRef.setOnClickListener(null);
    fabViewRef = null;
  }
}
