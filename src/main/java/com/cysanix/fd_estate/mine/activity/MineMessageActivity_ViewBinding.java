/*
 * Butter Knife binding for MineMessageActivity. The constructor finds the title, list, load-more
 * container and refresh frame under source and assigns them to the activity's fields, then wires
 * the back icon to back(). unbind clears those fields and the listener, and fails if it is called
 * twice.
 */
package com.cysanix.fd_estate.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.baselibrary.loadmore.LoadMoreListViewContainer;
import com.cysanix.fd_estate.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MineMessageActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private MineMessageActivity target;

  /**
   * Kept only so unbind can remove the click listener from it.
   */
  private View ivBack;

  @UiThread
  public MineMessageActivity_ViewBinding(MineMessageActivity target) {
    // Uses the decor view so the whole window layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineMessageActivity_ViewBinding(final MineMessageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in its message, when the id is absent or the view has
    // the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.messageListView = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'messageListView'", ListView.class);
    target.lvLoadMore = Utils.findRequiredViewAsType(source, R.id.lv_load_more, "field 'lvLoadMore'", LoadMoreListViewContainer.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBack = view;
    // Debounced, so a quick second tap does not call back() again before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineMessageActivity target = this.target;
    // Prevents a second unbind from running on already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.messageListView = null;
    target.lvLoadMore = null;
    target.mPtrFrame = null;

    // Detaching the listener lets the view stop referencing the activity.
    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
