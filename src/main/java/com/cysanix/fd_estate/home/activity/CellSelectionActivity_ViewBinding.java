/*
 * Connects CellSelectionActivity's view fields and click handlers to views found by id under a
 * root view, and undoes this in unbind. The one-argument constructor uses the window's decor view
 * as that root. Each required lookup fails if its id is missing or the view has the wrong type.
 * The three views that get listeners are kept so unbind can detach those listeners after it clears
 * the activity's fields.
 */
package com.cysanix.fd_estate.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.baselibrary.widget.PageListView;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.scroll.PageScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CellSelectionActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second call is detected.
   */
  private CellSelectionActivity target;

  private View tvLocationCellView;

  private View lvCellView;

  private View ivBackView;

  @UiThread
  public CellSelectionActivity_ViewBinding(CellSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CellSelectionActivity_ViewBinding(final CellSelectionActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edCellSearch = Utils.findRequiredViewAsType(source, R.id.ed_cell_search, "field 'edCellSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_location_cell, "field 'tvLocationCell' and method 'locationCell'");
    target.tvLocationCell = Utils.castView(view, R.id.tv_location_cell, "field 'tvLocationCell'", TextView.class);
    tvLocationCellView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap calls locationCell once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.locationCell();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_cell, "field 'lvCell' and method 'cell'");
    target.lvCell = Utils.castView(view, R.id.lv_cell, "field 'lvCell'", PageListView.class);
    lvCellView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The raw AdapterView position is passed, and cell uses it directly as the adapter index.
        target.cell(position);
      }
    });
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PageScrollView.class);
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
    CellSelectionActivity target = this.target;
    // A second unbind throws here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edCellSearch = null;
    target.tvLocationCell = null;
    target.lvCell = null;
    target.mPtrFrame = null;
    target.scrollView = null;

    tvLocationCellView.setOnClickListener(null);
    tvLocationCellView = null;
    ((AdapterView<?>) lvCellView).setOnItemClickListener(null);
    lvCellView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
