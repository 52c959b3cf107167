/*
 * Fills the four TextView fields of MyHouseListAdapter.ViewHolder from a house member row,
 * tvRemove included, and nulls them on unbind. The holder's constructor reaches it through
 * ButterKnife.bind.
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
 * Binds the TextViews of a house member row and its remove control by id.
 */
public class MyHouseListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The first unbind sets this to null, which is how a repeated call is detected.
   */
  private MyHouseListAdapter.ViewHolder target;

  @UiThread
  public MyHouseListAdapter$ViewHolder_ViewBinding(MyHouseListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the exception thrown when an id is absent or holds
    // another view type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvRemove = Utils.findRequiredViewAsType(source, R.id.tv_remove, "field 'tvRemove'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHouseListAdapter.ViewHolder target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTel = null;
    target.tvType = null;
    target.tvRemove = null;
  }
}
