/*
 * Connects CircleFragment's three view fields to views found in the given root. It also forwards
 * item clicks on the post list to the fragment's detail method with the tapped position. unbind
 * reverses this by clearing the fields and the click listener, and a second unbind throws.
 */
package com.cysanix.fd_estate.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysanix.baselibrary.widget.PageListView;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.scroll.PageScrollView;

public class CircleFragment_ViewBinding implements Unbinder {
  private CircleFragment target;

  private View lvRepairView;

  @UiThread
  public CircleFragment_ViewBinding(final CircleFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lv_repair, "field 'repairlistView' and method 'detail'");
    target.repairlistView = Utils.castView(view, R.id.lv_repair, "field 'repairlistView'", PageListView.class);
    // Kept so unbind can remove the click listener after the fragment's field has already been
    // cleared.
    lvRepairView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.detail(position);
      }
    });
    target.rcType = Utils.findRequiredViewAsType(source, R.id.rc_type, "field 'rcType'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'nestedScrollView'", PageScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleFragment target = this.target;
    // A null target means unbind already ran once, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repairlistView = null;
    target.rcType = null;
    target.nestedScrollView = null;

    ((AdapterView<?>) lvRepairView).setOnItemClickListener(null);
    lvRepairView = null;
  }
}
