/*
 * Wires ServiceListActivity to its layout: it looks up the title, list, refresh frame and scroll
 * view by id, stores them in the activity's fields and attaches the row-tap and back-button
 * listeners. unbind reverses all of it, nulling the fields and detaching the listeners. It may run
 * only once per binding.
 */
package com.cysanix.fd_estate.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.baselibrary.widget.PageListView;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.scroll.PageScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Connects ServiceListActivity's views, shop row clicks and back button to the layout and clears
 * them in unbind.
 */
public class ServiceListActivity_ViewBinding implements Unbinder {
  private ServiceListActivity target;

  private View lvServiceView;

  private View ivBackView;

  @UiThread
  public ServiceListActivity_ViewBinding(ServiceListActivity target) {
    // Uses the window's decor view as the root, so every id must be found somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceListActivity_ViewBinding(final ServiceListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the row listener, so the same view object is kept for
    // detaching in unbind.
    view = Utils.findRequiredView(source, R.id.lv_service, "field 'lvService' and method 'shop'");
    target.lvService = Utils.castView(view, R.id.lv_service, "field 'lvService'", PageListView.class);
    lvServiceView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position reaches the activity; the clicked view and row id are dropped.
        target.shop(p2);
      }
    });
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PageScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
    ivBackView = view;
    // This listener kind filters rapid repeated clicks, so several fast taps on back lead to a
    // single finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceListActivity target = this.target;
    // A second unbind fails loudly instead of detaching listeners from views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lvService = null;
    target.mPtrFrame = null;
    target.scrollView = null;

    ((AdapterView<?>) lvServiceView).setOnItemClickListener(null);
    lvServiceView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
