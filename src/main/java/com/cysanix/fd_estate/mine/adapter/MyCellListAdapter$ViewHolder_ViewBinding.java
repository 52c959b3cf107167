/*
 * Fills the four TextView fields and the radio button of a MyCellListAdapter.ViewHolder from a row
 * view, and clears them on unbind. unbind drops the holder reference before nulling the fields, so
 * a repeated call throws.
 */
package com.cysanix.fd_estate.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

public class MyCellListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCellListAdapter.ViewHolder target;

  @UiThread
  public MyCellListAdapter$ViewHolder_ViewBinding(MyCellListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvCellName = Utils.findRequiredViewAsType(source, R.id.tv_cell_name, "field 'tvCellName'", TextView.class);
    target.tvCellDetail = Utils.findRequiredViewAsType(source, R.id.tv_cell_detail, "field 'tvCellDetail'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // The radio button is looked up with id radio and must be an AppCompatRadioButton, or the
    // lookup throws.
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radioButton'", AppCompatRadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCellListAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.tvCellName = null;
    target.tvCellDetail = null;
    target.tvNum = null;
    target.radioButton = null;
  }
}
