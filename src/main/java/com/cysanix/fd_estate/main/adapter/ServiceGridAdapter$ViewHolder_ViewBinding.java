/*
 * Stores the cell's one name view, found by id and cast to TextView, in the holder, and clears it
 * again on unbind.
 */
package com.cysanix.fd_estate.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

/**
 * Fills ServiceGridAdapter.ViewHolder's field from an item_service_gv cell.
 */
public class ServiceGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ServiceGridAdapter.ViewHolder target;

  @UiThread
  public ServiceGridAdapter$ViewHolder_ViewBinding(ServiceGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout has no tv_name or it is not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceGridAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
