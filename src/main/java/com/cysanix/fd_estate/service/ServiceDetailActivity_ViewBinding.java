/*
 * Binds ServiceDetailActivity's eight view fields and three click handlers to its layout, and
 * undoes both on unbind. The one-argument constructor uses the window's decor view as the root, so
 * it must run after the content view is set. Each click goes through a DebouncingOnClickListener
 * that calls back, location or tel on the activity. The three clicked views are kept in fields so
 * unbind can remove their listeners. A missing id or a wrong view type throws during binding.
 */
package com.cysanix.fd_estate.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

public class ServiceDetailActivity_ViewBinding implements Unbinder {
  private ServiceDetailActivity target;

  /**
   * This field and the two below keep the clickable views only so unbind can detach their
   * listeners.
   */
  private View view2131296415;

  private View view2131296665;

  private View view2131296311;

  @UiThread
  public ServiceDetailActivity_ViewBinding(ServiceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceDetailActivity_ViewBinding(final ServiceDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.rbStar = Utils.findRequiredViewAsType(source, R.id.rb_star, "field 'rbStar'", RatingBar.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // iv_back is both a field and a click target, so it is looked up once, cast for the field and
    // given the back listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_here, "method 'location'");
    view2131296665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.location();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tel, "method 'tel'");
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceDetailActivity target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvServiceName = null;
    target.tvDistance = null;
    target.rbStar = null;
    target.tvContent = null;
    target.tvLocation = null;
    target.tvTime = null;
    target.ivBack = null;

    // The anonymous listeners hold the activity through the final target parameter; removing them
    // drops that reference.
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
  }
}
