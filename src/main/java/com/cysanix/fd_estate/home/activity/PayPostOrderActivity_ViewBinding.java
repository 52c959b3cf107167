/*
 * Connects PayPostOrderActivity's annotated fields and click methods to views. The constructor
 * looks up each view by id under the source view, assigns the six fields, and attaches click
 * listeners that call ivBack and btnPost. unbind clears those fields and listeners, and a second
 * call throws.
 */
package com.cysanix.fd_estate.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

public class PayPostOrderActivity_ViewBinding implements Unbinder {
  private PayPostOrderActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131296415;

  private View view2131296308;

  @UiThread
  public PayPostOrderActivity_ViewBinding(PayPostOrderActivity target) {
    // Uses the window's decor view as the lookup root, so the content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPostOrderActivity_ViewBinding(final PayPostOrderActivity target, View source) {
    this.target = target;

    View view;
    // The description strings name the field or method in the error raised when a required view is
    // missing or of the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
    view2131296415 = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap on submit
    // starts one order task rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'btnPost'");
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPost();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPostOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call hits the null check and throws
    // IllegalStateException.
    this.target = null;

    target.tvTitle = null;
    target.tvHouse = null;
    target.tvMonth = null;
    target.tvCompany = null;
    target.tvMoney = null;
    target.rgPay = null;

    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
  }
}
