/*
 * Connects the tvCellName field of CellSelectionAdapter's row holder to the row view and clears it
 * on unbind; the holder's ButterKnife.bind call builds it.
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
 * Binds the name of a community row by id.
 */
public class CellSelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CellSelectionAdapter.ViewHolder target;

  @UiThread
  public CellSelectionAdapter$ViewHolder_ViewBinding(CellSelectionAdapter.ViewHolder target, View source) {
    this.target = target;

    // This throws, naming the field, if the inflated row has no tv_cell_name TextView.
    target.tvCellName = Utils.findRequiredViewAsType(source, R.id.tv_cell_name, "field 'tvCellName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CellSelectionAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCellName = null;
  }
}
