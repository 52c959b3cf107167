/*
 * Binds the single text view of HomeGridViewAdapter.ViewHolder to the tv_main_home widget of a
 * grid cell, and clears it again. The constructor fails if the id is missing. unbind nulls the
 * stored holder before the field, so calling it twice throws IllegalStateException.
 */
package com.cysanix.fd_estate.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

public class HomeGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeGridViewAdapter.ViewHolder target;

  @UiThread
  public HomeGridViewAdapter$ViewHolder_ViewBinding(HomeGridViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvMainHome = Utils.findRequiredViewAsType(source, R.id.tv_main_home, "field 'tvMainHome'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeGridViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainHome = null;
  }
}
