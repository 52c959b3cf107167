/*
 * Finds the seven views of a post row, including the JobsGridview of pictures, and stores them
 * into PublishPostsListAdapter.ViewHolder, then nulls them on unbind. The holder's
 * ButterKnife.bind call creates it.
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

/**
 * Binds the views of a post row and its delete control by id.
 */
public class PublishPostsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder; it is null once unbind has run.
   */
  private PublishPostsListAdapter.ViewHolder target;

  @UiThread
  public PublishPostsListAdapter$ViewHolder_ViewBinding(PublishPostsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The picture grid must sit under gv_repair and be a JobsGridview; otherwise the lookup throws
    // with 'gridView' in the message.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_repair, "field 'gridView'", JobsGridview.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishPostsListAdapter.ViewHolder target = this.target;
    // Calling unbind again throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all seven references, the grid included, so the holder no longer keeps the row's
    // views.
    target.tvContent = null;
    target.gridView = null;
    target.tvTime = null;
    target.tvLike = null;
    target.tvComment = null;
    target.tvShare = null;
    target.tvDelete = null;
  }
}
