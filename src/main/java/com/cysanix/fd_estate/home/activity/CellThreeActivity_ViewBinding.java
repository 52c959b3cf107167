/*
 * Binds CellThreeActivity's title, unit name, list, refresh frame and scroll view fields by id. It
 * wires the list's item clicks to post and the back button to ivBack. unbind clears those fields,
 * then detaches both listeners, and throws if it runs a second time.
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

public class CellThreeActivity_ViewBinding implements Unbinder {
  private CellThreeActivity target;

  /**
   * Held only so unbind can remove the item-click listener; the back button view is kept for the
   * same reason.
   */
  private View lvCellNextView;

  private View ivBackView;

  @UiThread
  public CellThreeActivity_ViewBinding(CellThreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CellThreeActivity_ViewBinding(final CellThreeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_cell, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_cell_next, "field 'lvCellNext' and method 'post'");
    target.lvCellNext = Utils.castView(view, R.id.lv_cell_next, "field 'lvCellNext'", PageListView.class);
    lvCellNextView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The position goes straight to post, which uses it as an index into CellOneAdapter.
        target.post(position);
      }
    });
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PageScrollView.class);
    // The back button has no field; its view is looked up only to attach a debounced click
    // listener that calls ivBack.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
    ivBackView = view;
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
    CellThreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeat call fails on the check above.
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
