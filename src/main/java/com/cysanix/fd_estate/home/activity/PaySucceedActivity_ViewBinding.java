/*
 * Connects PaySucceedActivity's title and score views to its fields, and sends clicks on iv_back,
 * btn_order and btn_score to ivBack, order and score through debouncing listeners. When only the
 * activity is given, views are looked up from the decor view, so the layout must be in place
 * first. Each clickable view is held in its own field because the activity has no field for it,
 * and unbind needs that reference to remove the listener.
 */
package com.cysanix.fd_estate.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

public class PaySucceedActivity_ViewBinding implements Unbinder {
  private PaySucceedActivity target;

  private View view2131296415;

  private View view2131296307;

  private View view2131296310;

  @UiThread
  public PaySucceedActivity_ViewBinding(PaySucceedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySucceedActivity_ViewBinding(final PaySucceedActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tvTitle and tvScore get no listeners, so unbind only nulls them.
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order, "method 'order'");
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_score, "method 'score'");
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.score();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySucceedActivity target = this.target;
    // this.target doubles as the bound flag: it is null after the first unbind, so a repeat call
    // throws instead of reaching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvScore = null;

    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
  }
}
