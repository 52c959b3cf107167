/*
 * Looks up the six TextViews of a visitor pass row and stores them in
 * MyVisitorListAdapter.ViewHolder, then releases them on unbind. ButterKnife.bind in the holder's
 * constructor creates it, and unbind may run only once.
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
 * Binds the TextViews of a visitor pass row by id.
 */
public class MyVisitorListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; null here means the fields were already released.
   */
  private MyVisitorListAdapter.ViewHolder target;

  @UiThread
  public MyVisitorListAdapter$ViewHolder_ViewBinding(MyVisitorListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, when the row lacks the id or the view
    // is not a TextView, so a broken layout fails at the first inflated row.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    target.tvFailTime = Utils.findRequiredViewAsType(source, R.id.tv_fail_time, "field 'tvFailTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVisitorListAdapter.ViewHolder target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the six fields stops the holder from keeping the row's views alive.
    target.tvName = null;
    target.tvTel = null;
    target.tvCarNo = null;
    target.tvFailTime = null;
    target.tvStatus = null;
    target.tvAddress = null;
  }
}
