/*
 * Finds CommunityFragment's three views by id and sends each lv_repair row tap to detail with the
 * tapped position. unbind nulls those fields and removes the listener, and a second call throws
 * IllegalStateException.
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

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  /**
   * Kept so that unbind can remove the item click listener after the fragment's field has been
   * nulled.
   */
  private View repairListView;

  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, with this text naming the field and
    // the method that need it.
    view = Utils.findRequiredView(source, R.id.lv_repair, "field 'repairlistView' and method 'detail'");
    target.repairlistView = Utils.castView(view, R.id.lv_repair, "field 'repairlistView'", PageListView.class);
    repairListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.detail(p2);
      }
    });
    target.rcType = Utils.findRequiredViewAsType(source, R.id.rc_type, "field 'rcType'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'nestedScrollView'", PageScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repairlistView = null;
    target.rcType = null;
    target.nestedScrollView = null;

    ((AdapterView<?>) repairListView).setOnItemClickListener(null);
    repairListView = null;
  }
}
