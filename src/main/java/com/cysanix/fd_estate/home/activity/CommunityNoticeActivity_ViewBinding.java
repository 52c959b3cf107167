/*
 * Assigns CommunityNoticeActivity's views from the layout to its fields and connects the back icon
 * to ivBack(). unbind() clears the fields and the listener and may be called only once.
 */
package com.cysanix.fd_estate.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.baselibrary.widget.PageListView;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.scroll.PageScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CommunityNoticeActivity_ViewBinding implements Unbinder {
  private CommunityNoticeActivity target;

  /**
   * Only the back icon has a listener, so it is the only view kept for unbind.
   */
  private View ivBackView;

  @UiThread
  public CommunityNoticeActivity_ViewBinding(CommunityNoticeActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityNoticeActivity_ViewBinding(final CommunityNoticeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws an exception that names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.tvTypeContent = Utils.findRequiredViewAsType(source, R.id.tv_type_content, "field 'tvTypeContent'", TextView.class);
    // The list is bound only as a field. No item-click handler is attached to it here.
    target.lvCommunity = Utils.findRequiredViewAsType(source, R.id.lv_second_list, "field 'lvCommunity'", PageListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PageScrollView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
    ivBackView = view;
    // The debouncing listener ignores clicks that follow too quickly, so one double tap calls
    // finish() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ivBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityNoticeActivity target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivIcon = null;
    target.tvTypeName = null;
    target.tvTypeContent = null;
    target.lvCommunity = null;
    target.scrollView = null;
    target.mPtrFrame = null;

    // Detaching the listener drops the view's reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
