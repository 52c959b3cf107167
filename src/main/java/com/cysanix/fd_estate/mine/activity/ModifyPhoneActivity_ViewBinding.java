/*
 * Binds ModifyPhoneActivity's title, code field and countdown view. Debounced listeners send
 * clicks on the countdown view to getCode and on the back button to ivBack. The countdown view is
 * both a field and a click target, so it is looked up once and used for both. unbind nulls the
 * fields, removes both listeners and clears target, after which a second call throws.
 */
package com.cysanix.fd_estate.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.main.widget.CountDownTextView;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  /**
   * Held so unbind can remove the listener from the countdown view.
   */
  private View view2131296654;

  private View view2131296415;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'getCode'");
    // castView checks that the found view is a CountDownTextView and names the field if it is not.
    // The same view then gets the getCode listener below.
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", CountDownTextView.class);
    view2131296654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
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
    // target is copied to a local so its fields can still be nulled after this.target is cleared.
    ModifyPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edCode = null;
    target.tvCode = null;

    view2131296654.setOnClickListener(null);
    view2131296654 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
