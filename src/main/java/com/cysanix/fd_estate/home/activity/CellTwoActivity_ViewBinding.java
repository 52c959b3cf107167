/*
 * Looks up CellTwoActivity's views by id, assigns them to its fields and wires the list's item
 * click to post() and the back icon to ivBack(). unbind() undoes all of this exactly once.
 */
package com.cysanix.fd_estate.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.baselibrary.widget.PageListView;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.scroll.PageScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CellTwoActivity_ViewBinding implements Unbinder {
  private CellTwoActivity target;

  /**
   * The two views with listeners are kept so that unbind can detach those listeners.
   */
  private View lvCellNextView;
  private View ivBackView;

  @UiThread
  public CellTwoActivity_ViewBinding(CellTwoActivity target) {
    // Binds against the window's decor view, so every id is searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CellTwoActivity_ViewBinding(final CellTwoActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws an exception naming the field when the id is missing or the view has
    // another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_cell, "field 'tvName'", TextView.class);
    // One view serves both the field and the item-click method, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.lv_cell_next, "field 'lvCellNext' and method 'post'");
    target.lvCellNext = Utils.castView(view, R.id.lv_cell_next, "field 'lvCellNext'", PageListView.class);
    lvCellNextView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is passed on. post() reads the item from the adapter.
        target.post(position);
      }
    });
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PageScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
    ivBackView = view;
    // The debouncing listener drops clicks that follow too quickly, so finish() is not triggered
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ivBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CellTwoActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvName = null;
    target.lvCellNext = null;
    target.mPtrFrame = null;
    target.scrollView = null;

    ((AdapterView<?>) lvCellNextView).setOnItemClickListener(null);
    lvCellNextView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
