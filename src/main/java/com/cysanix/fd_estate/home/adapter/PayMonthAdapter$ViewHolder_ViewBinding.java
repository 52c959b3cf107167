/*
 * Fills a month row's ViewHolder with its check box and two text views from the row layout, and
 * clears them again on unbind; the constructor has to run first, and a second unbind throws.
 */
package com.cysanix.fd_estate.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

/**
 * Binds the box, month and sum of a month row by id.
 */
public class PayMonthAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayMonthAdapter.ViewHolder target;

  @UiThread
  public PayMonthAdapter$ViewHolder_ViewBinding(PayMonthAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or has another view type,
    // and the quoted field name goes into that error message.
    target.cbMonth = Utils.findRequiredViewAsType(source, R.id.cb_month, "field 'cbMonth'", CheckBox.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayMonthAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind fail the check above.
    this.target = null;

    target.cbMonth = null;
    target.tvMonth = null;
    target.tvMoney = null;
  }
}
