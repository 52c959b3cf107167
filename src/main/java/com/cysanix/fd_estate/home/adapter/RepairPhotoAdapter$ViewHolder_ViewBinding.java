/*
 * Fills a photo cell's ViewHolder with its image view from the cell layout and clears it on
 * unbind; a second unbind throws because target is by then null.
 */
package com.cysanix.fd_estate.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

/**
 * Binds the image of a photo cell by id.
 */
public class RepairPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RepairPhotoAdapter.ViewHolder target;

  @UiThread
  public RepairPhotoAdapter$ViewHolder_ViewBinding(RepairPhotoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws when iv_repair is missing from source or is not an ImageView; the error names
    // ivRepair.
    target.ivRepair = Utils.findRequiredViewAsType(source, R.id.iv_repair, "field 'ivRepair'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairPhotoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRepair = null;
  }
}
