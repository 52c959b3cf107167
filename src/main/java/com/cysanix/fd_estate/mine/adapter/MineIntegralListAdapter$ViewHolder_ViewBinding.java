/*
 * Fills the four TextView fields of a MineIntegralListAdapter.ViewHolder from a row view, and
 * clears them again on unbind. The constructor finds each view by id in source and casts it to
 * TextView. unbind drops the holder reference before nulling the fields, so any later unbind call
 * throws.
 */
package com.cysanix.fd_estate.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

public class MineIntegralListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineIntegralListAdapter.ViewHolder target;

  @UiThread
  public MineIntegralListAdapter$ViewHolder_ViewBinding(MineIntegralListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not a
    // TextView; the quoted field name goes into that error message.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvTypes = Utils.findRequiredViewAsType(source, R.id.tv_types, "field 'tvTypes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineIntegralListAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvTime = null;
    target.tvIntegral = null;
    target.tvTypes = null;
  }
}
