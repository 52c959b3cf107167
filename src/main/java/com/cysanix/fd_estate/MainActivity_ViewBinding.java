/*
 * Connects MainActivity's annotated view fields and the lock click handler to the inflated layout,
 * and clears them again on unbind.
 */
package com.cysanix.fd_estate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View lockView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without a source view, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception if the id is missing or the view has another
    // type, so layout errors surface at bind time.
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", ViewPager.class);
    target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", RadioButton.class);
    target.rbService = Utils.findRequiredViewAsType(source, R.id.rb_service, "field 'rbService'", RadioButton.class);
    target.rbNeignhours = Utils.findRequiredViewAsType(source, R.id.rb_neignhours, "field 'rbNeignhours'", RadioButton.class);
    target.rbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rbMine'", RadioButton.class);
    target.rgHome = Utils.findRequiredViewAsType(source, R.id.rg_home, "field 'rgHome'", RadioGroup.class);
    View view = Utils.findRequiredView(source, R.id.iv_lock, "method 'lock'");
    lockView = view;
    // The debouncing listener drops clicks that come too close together, so a double tap starts
    // only one unlock.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lock();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpHome = null;
    target.rbHome = null;
    target.rbService = null;
    target.rbNeignhours = null;
    target.rbMine = null;
    target.rgHome = null;

    // The click listener is removed so the view no longer holds a reference to the activity.
    lockView.setOnClickListener(null);
    lockView = null;
  }
}
