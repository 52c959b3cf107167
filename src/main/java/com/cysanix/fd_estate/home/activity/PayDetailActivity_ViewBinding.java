/*
 * Binds PayDetailActivity's five view fields by id and puts a debounced listener on the back image
 * that calls ivBack(). Only that one view is kept as a field, since it is the only one whose
 * listener unbind must remove. unbind clears the target, then the fields, then the listener. It
 * throws if the target has already been cleared.
 */
package com.cysanix.fd_estate.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.baselibrary.widget.JobsListview;
import com.cysanix.fd_estate.R;

public class PayDetailActivity_ViewBinding implements Unbinder {
  private PayDetailActivity target;

  private View view2131296415;

  @UiThread
  public PayDetailActivity_ViewBinding(PayDetailActivity target) {
    // Passing the decor view makes the lookups search the whole window, so this must run after the
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDetailActivity_ViewBinding(final PayDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    // JobsListview and ScrollView are checked by type here, so a layout using other classes for
    // these ids fails as soon as binding runs.
    target.lvPayDetail = Utils.findRequiredViewAsType(source, R.id.lv_pay_detail, "field 'lvPayDetail'", JobsListview.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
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
    PayDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMoney = null;
    target.tvMonth = null;
    target.lvPayDetail = null;
    target.scrollView = null;

    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
