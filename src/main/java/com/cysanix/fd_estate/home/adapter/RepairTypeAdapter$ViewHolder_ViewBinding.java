/*
 * Fills a type cell's ViewHolder with its name text view from the cell layout and clears it on
 * unbind; a second unbind throws because target is then null.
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
 * Binds the name of a repair type cell by id.
 */
public class RepairTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RepairTypeAdapter.ViewHolder target;

  @UiThread
  public RepairTypeAdapter$ViewHolder_ViewBinding(RepairTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws when tv_type is missing from source or is not a TextView; the error names tvType.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
  }
}
