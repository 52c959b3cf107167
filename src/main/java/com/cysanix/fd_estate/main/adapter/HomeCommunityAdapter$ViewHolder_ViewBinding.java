/*
 * Wires the five views of HomeCommunityAdapter.ViewHolder to the widgets of an inflated item
 * layout, and later releases them. The constructor looks each view up by id in the source view and
 * casts it to the field's type. unbind clears the stored holder reference first and then nulls
 * every field, so a second call to unbind throws IllegalStateException.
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

public class HomeCommunityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeCommunityAdapter.ViewHolder target;

  @UiThread
  public HomeCommunityAdapter$ViewHolder_ViewBinding(HomeCommunityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is absent, so the
    // layout must contain all five ids.
    target.ivCommunity = Utils.findRequiredViewAsType(source, R.id.iv_community, "field 'ivCommunity'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvGo = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tvGo'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCommunityAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCommunity = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvGo = null;
    target.tvStatus = null;
  }
}
