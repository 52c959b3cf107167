/*
 * Wires MyVisitorActivity to its layout. The constructor finds the title, visitor list, load-more
 * container and pull-to-refresh frame and stores them in the activity's fields. It installs a row
 * listener on the list and a click listener on the back button, each calling an activity method.
 * unbind() reverses this: it nulls the fields and removes both listeners.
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

import com.cysanix.baselibrary.loadmore.LoadMoreListViewContainer;
import com.cysanix.fd_estate.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds MyVisitorActivity's views, its row click and its back click; unbind() clears them once.
 */
public class MyVisitorActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() nulls it, and a null value marks the bindings as already
   * cleared.
   */
  private MyVisitorActivity target;

  /**
   * The list view, kept so unbind() can remove its row listener.
   */
  private View visitorView;

  /**
   * The back button view, kept so unbind() can remove its click listener.
   */
  private View view2131296415;

  @UiThread
  public MyVisitorActivity_ViewBinding(MyVisitorActivity target) {
    // Uses the window's decor view as the root in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVisitorActivity_ViewBinding(final MyVisitorActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The list is looked up once and used both as the activity's field and as the view whose row
    // clicks are listened to.
    view = Utils.findRequiredView(source, R.id.lv_visitor, "field 'lvVisitor' and method 'visitors'");
    target.lvVisitor = Utils.castView(view, R.id.lv_visitor, "field 'lvVisitor'", ListView.class);
    visitorView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Passes only the clicked row position; the row view and row id are ignored.
        target.visitors(p2);
      }
    });
    target.lvLoadMore = Utils.findRequiredViewAsType(source, R.id.lv_load_more, "field 'lvLoadMore'", LoadMoreListViewContainer.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
    view2131296415 = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has run once
    // after the first, so a quick double tap calls ivBack() once.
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
    MyVisitorActivity target = this.target;
    // A second unbind() throws instead of passing silently. The target is copied to a local and
    // cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lvVisitor = null;
    target.lvLoadMore = null;
    target.mPtrFrame = null;

    ((AdapterView<?>) visitorView).setOnItemClickListener(null);
    visitorView = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
