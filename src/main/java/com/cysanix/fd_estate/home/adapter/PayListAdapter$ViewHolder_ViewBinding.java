/*
 * Connects the month, sum and time TextViews of PayListAdapter's row holder to the row view and
 * clears them on unbind; ButterKnife.bind in the holder's constructor builds it.
 */
package com.cysanix.fd_estate.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

/**
 * Binds the month, sum and time of a payment row by id.
 */
public class PayListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayListAdapter.ViewHolder target;

  @UiThread
  public PayListAdapter$ViewHolder_ViewBinding(PayListAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing or wrongly typed tv_month, tv_money or tv_pay_time view throws here with the
    // field's name.
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any second unbind throw.
    this.target = null;

    target.tvMonth = null;
    target.tvMoney = null;
    target.tvPayTime = null;
  }
}
