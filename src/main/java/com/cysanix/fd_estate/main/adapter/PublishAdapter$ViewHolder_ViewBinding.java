/*
 * Stores the cell's icon and title views, found by id and cast, in the holder, and clears them
 * again on unbind. ButterKnife runs the constructor when the holder is built.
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

/**
 * Fills PublishAdapter.ViewHolder's fields from an item_publish_gv cell.
 */
public class PublishAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PublishAdapter.ViewHolder target;

  @UiThread
  public PublishAdapter$ViewHolder_ViewBinding(PublishAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if either id is missing or the view has another type.
    target.ivTypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_type_icon, "field 'ivTypeIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, since the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTypeIcon = null;
    target.tvTitle = null;
  }
}
