/*
 * Binds CellOneActivity's five view fields, its item-click handler and its back button to the
 * layout, and releases them in unbind. The list view is looked up once and serves both as the
 * lvCellNext field and as the source of item clicks. unbind clears the target and the fields,
 * removes both listeners, and throws if it is called twice.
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

public class CellOneActivity_ViewBinding implements Unbinder {
  private CellOneActivity target;

  private View view2131296457;

  private View view2131296415;

  @UiThread
  public CellOneActivity_ViewBinding(CellOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CellOneActivity_ViewBinding(final CellOneActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_cell, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_cell_next, "field 'lvCellNext' and method 'post'");
    // castView checks that the view already found is a PageListView, so one lookup yields both the
    // field and the view that hosts the listener.
    target.lvCellNext = Utils.castView(view, R.id.lv_cell_next, "field 'lvCellNext'", PageListView.class);
    view2131296457 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is forwarded; post uses it to read the item from the adapter.
        target.post(p2);
      }
    });
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PageScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
    view2131296415 = view;
    // Back clicks go through the debouncing listener, while list item clicks use a plain listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CellOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvName = null;
    target.lvCellNext = null;
    target.mPtrFrame = null;
    target.scrollView = null;

    ((AdapterView<?>) view2131296457).setOnItemClickListener(null);
    view2131296457 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
