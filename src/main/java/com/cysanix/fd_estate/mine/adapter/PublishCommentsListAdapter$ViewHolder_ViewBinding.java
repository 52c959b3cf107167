/*
 * Wires the content, title, time and delete TextViews of a comment row into
 * PublishCommentsListAdapter.ViewHolder and clears them on unbind. ButterKnife.bind from the
 * holder constructor leads here, and unbind is allowed only once.
 */
package com.cysanix.fd_estate.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

/**
 * Binds the TextViews of a comment row and its delete control by id.
 */
public class PublishCommentsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this.
   */
  private PublishCommentsListAdapter.ViewHolder target;

  @UiThread
  public PublishCommentsListAdapter$ViewHolder_ViewBinding(PublishCommentsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Lookups throw with the quoted field in the message if an id is missing or is not a TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishCommentsListAdapter.ViewHolder target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the row's views so the holder no longer references them.
    target.tvContent = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvDelete = null;
  }
}
