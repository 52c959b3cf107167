/*
 * Butter Knife binding for MineIntegralActivity. The constructor looks up each bound view by id
 * under source, stores it in the activity's fields, and attaches a click listener that calls
 * back(). unbind reverses this and may be called only once.
 */
package com.cysanix.fd_estate.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.baselibrary.widget.PageListView;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.scroll.PageScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MineIntegralActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and used as the already-cleared flag.
   */
  private MineIntegralActivity target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  private View ivBack;

  @UiThread
  public MineIntegralActivity_ViewBinding(MineIntegralActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineIntegralActivity_ViewBinding(final MineIntegralActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type. The quoted text names the field in
    // that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.integralListView = Utils.findRequiredViewAsType(source, R.id.lv_integral, "field 'integralListView'", PageListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PageScrollView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_mine_integral, "field 'tvIntegral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBack = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineIntegralActivity target = this.target;
    // A second unbind fails fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.integralListView = null;
    target.scrollView = null;
    target.mPtrFrame = null;
    target.tvIntegral = null;

    // Removing the listener stops the view from holding a reference to the activity.
    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
