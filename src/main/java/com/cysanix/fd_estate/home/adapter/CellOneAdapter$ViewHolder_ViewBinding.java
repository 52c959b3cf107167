/*
 * Fills the tvCellName field of CellOneAdapter's row holder from the row view and clears it again
 * on unbind; ButterKnife.bind in the holder's constructor creates it.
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
 * Binds the name of a building, unit or house row by id.
 */
public class CellOneAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CellOneAdapter.ViewHolder target;

  @UiThread
  public CellOneAdapter$ViewHolder_ViewBinding(CellOneAdapter.ViewHolder target, View source) {
    this.target = target;

    // A row without a tv_cell_name TextView fails here with an exception naming the field.
    target.tvCellName = Utils.findRequiredViewAsType(source, R.id.tv_cell_name, "field 'tvCellName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CellOneAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCellName = null;
  }
}
