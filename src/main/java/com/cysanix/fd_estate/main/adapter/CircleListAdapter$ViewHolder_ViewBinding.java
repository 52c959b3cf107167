/*
 * Looks up each of the row's eight views by id and stores it, cast to its declared type, in the
 * matching holder field; unbind clears those fields again. The constructor runs once per inflated
 * row, when the holder's constructor calls ButterKnife.bind. unbind may run only once, because
 * target doubles as the bound flag.
 */
package com.cysanix.fd_estate.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysanix.baselibrary.widget.JobsGridview;
import com.cysanix.fd_estate.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Fills CircleListAdapter.ViewHolder's fields from an item_circle_lv row.
 */
public class CircleListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is null after unbind, which is how a second unbind is detected.
   */
  private CircleListAdapter.ViewHolder target;

  @UiThread
  public CircleListAdapter$ViewHolder_ViewBinding(CircleListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.gvRepair = Utils.findRequiredViewAsType(source, R.id.gv_repair, "field 'gvRepair'", JobsGridview.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvName = null;
    target.tvSecond = null;
    target.tvContent = null;
    target.gvRepair = null;
    target.tvLike = null;
    target.tvShare = null;
    target.tvComment = null;
  }
}
