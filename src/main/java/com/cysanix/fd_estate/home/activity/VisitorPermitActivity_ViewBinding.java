/*
 * Binds VisitorPermitActivity's views to its fields and sends clicks on the QR code, share button
 * and back icon to code(), post() and ivBack(). Each lookup fails at construction if the view is
 * missing or of the wrong type. Clickable views are held in fields only so unbind can remove their
 * listeners; unbind works once and throws if called again.
 */
package com.cysanix.fd_estate.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

public class VisitorPermitActivity_ViewBinding implements Unbinder {
  private VisitorPermitActivity target;

  private View view2131296419;

  private View view2131296308;

  private View view2131296415;

  @UiThread
  public VisitorPermitActivity_ViewBinding(VisitorPermitActivity target) {
    // Binds against the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitorPermitActivity_ViewBinding(final VisitorPermitActivity target, View source) {
    this.target = target;

    View view;
    target.tvNameNum = Utils.findRequiredViewAsType(source, R.id.tv_name_num, "field 'tvNameNum'", TextView.class);
    target.tvPe = Utils.findRequiredViewAsType(source, R.id.tv_pe, "field 'tvPe'", TextView.class);
    // ivCode is both a field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'code'");
    target.ivCode = Utils.castView(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
    view2131296419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.code();
      }
    });
    target.tvAdress = Utils.findRequiredViewAsType(source, R.id.tv_adress, "field 'tvAdress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // btnPost is also both a field and the trigger for post(); the cast fails if the layout's
    // btn_post is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_post, "field 'btnPost' and method 'post'");
    target.btnPost = Utils.castView(view, R.id.btn_post, "field 'btnPost'", Button.class);
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.post();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back icon has no field; its view is kept only so the listener can be cleared.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
    view2131296415 = view;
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
    VisitorPermitActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameNum = null;
    target.tvPe = null;
    target.ivCode = null;
    target.tvAdress = null;
    target.tvTime = null;
    target.btnPost = null;
    target.tvTitle = null;

    // Dropping the listeners stops the views from holding the activity, which each anonymous
    // listener captures as target.
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
