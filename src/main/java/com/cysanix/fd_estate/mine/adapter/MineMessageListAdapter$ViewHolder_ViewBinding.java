/*
 * Fills the three TextView fields of a MineMessageListAdapter.ViewHolder from a row view and
 * clears them again on unbind. unbind drops the holder reference before nulling the fields, so any
 * later unbind call throws.
 */
package com.cysanix.fd_estate.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

public class MineMessageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineMessageListAdapter.ViewHolder target;

  @UiThread
  public MineMessageListAdapter$ViewHolder_ViewBinding(MineMessageListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not a
    // TextView; the quoted field name goes into that error message.
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
    target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvMessageContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineMessageListAdapter.ViewHolder target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessageTime = null;
    target.tvMessageTitle = null;
    target.tvMessageContent = null;
  }
}
