/*
 * Connects EstateActivity to its layout by id. It assigns the seven view fields and attaches
 * debounced click listeners that call back() on the back image and tel() on the call button. Both
 * clicked views are kept so that unbind can detach their listeners. unbind then nulls the fields
 * and can run only once per binding.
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

import com.cysanix.fd_estate.R;

public class EstateActivity_ViewBinding implements Unbinder {
  private EstateActivity target;

  private View view2131296415;

  private View view2131296311;

  @UiThread
  public EstateActivity_ViewBinding(EstateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EstateActivity_ViewBinding(final EstateActivity target, View source) {
    this.target = target;

    View view;
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvEstateName = Utils.findRequiredViewAsType(source, R.id.tv_estate_name, "field 'tvEstateName'", TextView.class);
    // The back image is both a bound field and a click target, so one lookup serves both:
    // findRequiredView fetches it, and castView checks that it is an ImageView before it is
    // stored.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296415 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step has run on the
    // main thread, so a fast double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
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
    EstateActivity target = this.target;
    // This guard makes a repeated unbind fail loudly instead of nulling fields of an activity it
    // no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvEstateName = null;
    target.ivBack = null;
    target.tvLocation = null;
    target.tvTime = null;
    target.tvTel = null;
    target.tvContent = null;

    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
  }
}
