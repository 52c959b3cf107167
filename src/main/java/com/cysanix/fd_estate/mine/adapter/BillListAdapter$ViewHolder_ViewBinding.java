/*
 * Copies the four TextViews of a bill row into BillListAdapter.ViewHolder and nulls them again on
 * unbind. ButterKnife.bind in the ViewHolder constructor leads here, and unbind may run only once.
 */
package com.cysanix.fd_estate.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

/**
 * Binds the four TextViews of a bill row by id.
 */
public class BillListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set from construction until the first unbind; null means the bindings are already cleared.
   */
  private BillListAdapter.ViewHolder target;

  @UiThread
  public BillListAdapter$ViewHolder_ViewBinding(BillListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the row layout lacks that id or
    // the view there is not a TextView.
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the holder from holding on to the row's views.
    target.tvMonth = null;
    target.tvMoney = null;
    target.tvTime = null;
    target.tvStatus = null;
  }
}
