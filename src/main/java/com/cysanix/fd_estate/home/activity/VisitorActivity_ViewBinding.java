/*
 * Connects the views of VisitorActivity's layout to its fields and routes clicks on the time,
 * count, sex, back and submit views to its handler methods. The constructor looks every view up in
 * the given root and fails if one is missing or of the wrong type. Clickable views are kept in
 * fields so unbind can detach their listeners. unbind may be called once: it clears the activity's
 * view fields and listeners and throws on a second call.
 */
package com.cysanix.fd_estate.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

public class VisitorActivity_ViewBinding implements Unbinder {
  private VisitorActivity target;

  private View view2131296710;

  private View view2131296658;

  private View view2131296705;

  private View view2131296415;

  private View view2131296308;

  @UiThread
  public VisitorActivity_ViewBinding(VisitorActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitorActivity_ViewBinding(final VisitorActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edVisitorName = Utils.findRequiredViewAsType(source, R.id.ed_visitor_name, "field 'edVisitorName'", EditText.class);
    // The same view is both the tvTime field and the click source for times(), so it is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'times'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    view2131296710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.times();
      }
    });
    target.edTelNum = Utils.findRequiredViewAsType(source, R.id.ed_tel_num, "field 'edTelNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_count, "field 'tvCount' and method 'tvCount'");
    target.tvCount = Utils.castView(view, R.id.tv_count, "field 'tvCount'", TextView.class);
    view2131296658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvCount();
      }
    });
    // The tv_car_num view is bound to edCarNum as an EditText; the cast fails at bind time if the
    // layout holds a different view type there.
    target.edCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'edCarNum'", EditText.class);
    target.edVisitorNum = Utils.findRequiredViewAsType(source, R.id.ed_visitor_num, "field 'edVisitorNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'sexs'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view2131296705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sexs();
      }
    });
    // Back and submit are click-only, so their views are kept just for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'btnPost'");
    view2131296308 = view;
    // The debouncing listener drops rapid repeat taps, which keeps a double tap from running
    // btnPost twice and starting two upload tasks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPost();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edVisitorName = null;
    target.tvTime = null;
    target.edTelNum = null;
    target.tvCount = null;
    target.edCarNum = null;
    target.edVisitorNum = null;
    target.tvSex = null;

    // Removing the listeners stops the views from holding the activity, which each anonymous
    // listener captures as target.
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    view2131296658.setOnClickListener(null);
    view2131296658 = null;
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
  }
}
