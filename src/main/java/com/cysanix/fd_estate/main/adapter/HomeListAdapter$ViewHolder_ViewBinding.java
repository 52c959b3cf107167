/*
 * Binds the four views of HomeListAdapter.ViewHolder, one image and three text views, to their ids
 * in a list row, and clears them again. Each lookup fails with a message naming the field when its
 * id is absent. unbind nulls the stored holder before the fields, so a second call throws.
 */
package com.cysanix.fd_estate.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

public class HomeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeListAdapter.ViewHolder target;

  @UiThread
  public HomeListAdapter$ViewHolder_ViewBinding(HomeListAdapter.ViewHolder target, View source) {
    this.target = target;

    // All four ids must exist in the row layout for the constructor to complete.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUser = null;
    target.tvContent = null;
    target.tvMinute = null;
    target.tvComment = null;
  }
}
