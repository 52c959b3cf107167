/*
 * Connects SettingActivity to its layout. The constructor stores the title view in the activity's
 * field and attaches debouncing click listeners to the back button and the two rows, each calling
 * the matching activity method. The clicked views are kept so unbind() can remove their listeners
 * after nulling the title. unbind() may run only once.
 */
package com.cysanix.fd_estate.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

/**
 * Binds SettingActivity's title and its back and row clicks; unbind() clears them once.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); a second unbind() throws.
   */
  private SettingActivity target;

  /**
   * The back button view, kept for unbind().
   */
  private View view2131296415;

  private View modifyPasswdView;

  private View modifyPhoneView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Looks up every id under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBack();
      }
    });
    // A missing id fails here, at binding time, with the method name in the message.
    view = Utils.findRequiredView(source, R.id.rl_modify_passwd, "method 'modifyPasswd'");
    modifyPasswdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPasswd();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modify_phone, "method 'modifyPhone'");
    modifyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Checked first, so a repeated call throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Removes each listener so the rows no longer reach the activity.
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    modifyPasswdView.setOnClickListener(null);
    modifyPasswdView = null;
    modifyPhoneView.setOnClickListener(null);
    modifyPhoneView = null;
  }
}
