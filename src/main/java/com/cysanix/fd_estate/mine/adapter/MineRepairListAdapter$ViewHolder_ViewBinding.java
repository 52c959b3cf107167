/*
 * Fills the three TextView fields and the JobsGridview of a MineRepairListAdapter.ViewHolder from
 * a row view, and clears them on unbind. unbind drops the holder reference first, so a second call
 * throws instead of running twice.
 */
package com.cysanix.fd_estate.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysanix.baselibrary.widget.JobsGridview;
import com.cysanix.fd_estate.R;

public class MineRepairListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineRepairListAdapter.ViewHolder target;

  @UiThread
  public MineRepairListAdapter$ViewHolder_ViewBinding(MineRepairListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The picture grid is looked up with the id gv_repair and must be a JobsGridview, or the
    // lookup throws.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_repair, "field 'gridView'", JobsGridview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineRepairListAdapter.ViewHolder target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvStatus = null;
    target.tvContent = null;
    target.gridView = null;
  }
}
