/*
 * Binds the eight view fields of a community-list row holder to views inside the row layout, and
 * clears them again on unbind. The constructor looks up each id under the given root and casts it
 * to the field's type. Utils.findRequiredViewAsType throws if a view is missing or has another
 * type, so the row layout must hold all eight ids with matching widget types. Unbinding nulls the
 * stored target before clearing the fields, so a second call fails the check and throws.
 */
package com.cysanix.fd_estate.neighbour.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysanix.baselibrary.widget.JobsGridview;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.main.widget.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SecondCommunityListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; set to null by unbind, which is how a repeated unbind is detected.
   */
  private SecondCommunityListAdapter.ViewHolder target;

  @UiThread
  public SecondCommunityListAdapter$ViewHolder_ViewBinding(SecondCommunityListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    // The content view is cast to ExpandableTextView, so tv_content in the row layout must be that
    // widget and not a plain TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", ExpandableTextView.class);
    target.gvRepair = Utils.findRequiredViewAsType(source, R.id.gv_repair, "field 'gvRepair'", JobsGridview.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondCommunityListAdapter.ViewHolder target = this.target;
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
