/*
 * Binds the icon and name views of NeighbourTypeAdapter.ViewHolder in a type cell; the name field
 * is looked up under the tv_title id. A missing id makes the constructor fail. unbind clears the
 * holder reference first, so a repeated call throws IllegalStateException.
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

public class NeighbourTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NeighbourTypeAdapter.ViewHolder target;

  @UiThread
  public NeighbourTypeAdapter$ViewHolder_ViewBinding(NeighbourTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_type_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NeighbourTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
  }
}
