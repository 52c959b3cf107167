/*
 * Looks up MyCellActivity's title, list and pull-to-refresh views under a root view and routes
 * events to its methods. Item clicks go to cellIst and item long clicks to changeCell. Clicks on
 * the back icon and the add button go to ivBack and add through debouncing listeners. unbind()
 * clears the fields, removes all four listeners and drops the target, so it may run only once.
 */
package com.cysanix.fd_estate.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyCellActivity_ViewBinding implements Unbinder {
  private MyCellActivity target;

  private View view2131296456;

  private View view2131296415;

  private View view2131296302;

  @UiThread
  public MyCellActivity_ViewBinding(MyCellActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCellActivity_ViewBinding(final MyCellActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The list is looked up once because it serves both as a field and as the source of both item
    // listeners. castView then checks its type.
    view = Utils.findRequiredView(source, R.id.lv_cell, "field 'lvCeLl', method 'cellIst', and method 'changeCell'");
    target.lvCeLl = Utils.castView(view, R.id.lv_cell, "field 'lvCeLl'", ListView.class);
    // Stored so unbind() can remove both item listeners from the same view.
    view2131296456 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.cellIst(p2);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Passes changeCell's result back to the list, so its true return consumes the long press.
        return target.changeCell(p2);
      }
    });
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'add'");
    view2131296302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCellActivity target = this.target;
    // A null target means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lvCeLl = null;
    target.mPtrFrame = null;

    ((AdapterView<?>) view2131296456).setOnItemClickListener(null);
    ((AdapterView<?>) view2131296456).setOnItemLongClickListener(null);
    view2131296456 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296302.setOnClickListener(null);
    view2131296302 = null;
  }
}
