/*
 * Wires ForgetPasswdActivity's annotated fields and click handlers to views inside a source view.
 * The constructor looks up each view and casts it to the field's type. It also attaches debouncing
 * click listeners that call getCode, tvRegister and back. unbind reverses this by clearing the
 * fields and detaching the listeners.
 */
package com.cysanix.fd_estate.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.main.widget.CountDownTextView;

public class ForgetPasswdActivity_ViewBinding implements Unbinder {
  private ForgetPasswdActivity target;

  /**
   * Holds the view that got a click listener so unbind can detach it; the other two view fields
   * serve the same purpose.
   */
  private View view2131296654;

  private View view2131296309;

  private View view2131296415;

  @UiThread
  public ForgetPasswdActivity_ViewBinding(ForgetPasswdActivity target) {
    // Uses the window's decor view as the root, so every bound view must be somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswdActivity_ViewBinding(final ForgetPasswdActivity target, View source) {
    this.target = target;

    View view;
    target.edTel = Utils.findRequiredViewAsType(source, R.id.ed_tel, "field 'edTel'", TextInputEditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", TextInputEditText.class);
    // One lookup serves both the tvCode field and its click handler, so the view is fetched once
    // and then cast separately.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'getCode'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", CountDownTextView.class);
    view2131296654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.getCode();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edPasswd = Utils.findRequiredViewAsType(source, R.id.ed_passwd, "field 'edPasswd'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'tvRegister'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tvRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswdActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edTel = null;
    target.edCode = null;
    target.tvCode = null;
    target.tvTitle = null;
    target.edPasswd = null;
    target.btnRegister = null;

    // Removing the listeners drops the anonymous handlers that hold the activity, so the views no
    // longer reach it after unbind.
    view2131296654.setOnClickListener(null);
    view2131296654 = null;
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
