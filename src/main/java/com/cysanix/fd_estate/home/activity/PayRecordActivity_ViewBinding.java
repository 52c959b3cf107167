/*
 * Binds PayRecordActivity's title, list, empty-state layout and pull-to-refresh frame to its
 * fields, and routes iv_back clicks to ivBack through a debouncing listener. When only the
 * activity is given, lookups start at its decor view, so its content view must be set first.
 * unbind clears the target first, so calling it twice throws. It then nulls the four fields and
 * removes the back listener through the view kept in view2131296415.
 */
package com.cysanix.fd_estate.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PayRecordActivity_ViewBinding implements Unbinder {
  private PayRecordActivity target;

  private View view2131296415;

  @UiThread
  public PayRecordActivity_ViewBinding(PayRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayRecordActivity_ViewBinding(final PayRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvPayList = Utils.findRequiredViewAsType(source, R.id.lv_pay_list, "field 'lvPayList'", ListView.class);
    target.rlNoPay = Utils.findRequiredViewAsType(source, R.id.rl_no_pay, "field 'rlNoPay'", RelativeLayout.class);
    // A missing id or a view of another type makes construction throw, with the field named in the
    // message.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
    view2131296415 = view;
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
    PayRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lvPayList = null;
    target.rlNoPay = null;
    target.mPtrFrame = null;

    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
