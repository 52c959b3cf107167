/*
 * Connects the three text fields of PayDetailListAdapter's row holder to the row's views and
 * clears all three on unbind; the ButterKnife.bind call in the holder's constructor creates it.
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
 * Binds the name, month and sum of a fee item row by id.
 */
public class PayDetailListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayDetailListAdapter.ViewHolder target;

  @UiThread
  public PayDetailListAdapter$ViewHolder_ViewBinding(PayDetailListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming its field, if the row lacks that id as a TextView, so a layout
    // change shows up at the first row.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDetailListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMonth = null;
    target.tvMoney = null;
  }
}
