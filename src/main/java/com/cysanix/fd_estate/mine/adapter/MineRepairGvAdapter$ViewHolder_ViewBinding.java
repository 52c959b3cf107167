/*
 * Fills the single ImageView field of a MineRepairGvAdapter.ViewHolder from a thumbnail view and
 * clears it on unbind. A second unbind throws, because the holder reference is dropped the first
 * time.
 */
package com.cysanix.fd_estate.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

public class MineRepairGvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineRepairGvAdapter.ViewHolder target;

  @UiThread
  public MineRepairGvAdapter$ViewHolder_ViewBinding(MineRepairGvAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if source has no view with id iv_repair or that view is not an ImageView.
    target.ivRepair = Utils.findRequiredViewAsType(source, R.id.iv_repair, "field 'ivRepair'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineRepairGvAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRepair = null;
  }
}
