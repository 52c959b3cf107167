/*
 * Binds ModifyPasswdActivity's title, its three password fields and its two buttons. Each field is
 * looked up and cast into the activity. Debounced listeners route the back button to ivBack and
 * the modify button to btnModify. unbind clears the fields and both listeners and nulls target, so
 * it can run only once and a second call throws IllegalStateException.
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

public class ModifyPasswdActivity_ViewBinding implements Unbinder {
  private ModifyPasswdActivity target;

  /**
   * These button references are kept only so unbind can remove their listeners.
   */
  private View view2131296415;

  private View view2131296305;

  @UiThread
  public ModifyPasswdActivity_ViewBinding(ModifyPasswdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswdActivity_ViewBinding(final ModifyPasswdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has a different type; the
    // quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edPasswd = Utils.findRequiredViewAsType(source, R.id.ed_passwd, "field 'edPasswd'", TextInputEditText.class);
    target.edPasswdNew = Utils.findRequiredViewAsType(source, R.id.ed_passwd_new, "field 'edPasswdNew'", TextInputEditText.class);
    target.edPasswdOk = Utils.findRequiredViewAsType(source, R.id.ed_passwd_ok, "field 'edPasswdOk'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify, "method 'btnModify'");
    view2131296305 = view;
    // Debounced, so a rapid second tap on modify is ignored instead of starting a second PostTask.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnModify();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated unbind is caught by the check above.
    this.target = null;

    target.tvTitle = null;
    target.edPasswd = null;
    target.edPasswdNew = null;
    target.edPasswdOk = null;

    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
  }
}
