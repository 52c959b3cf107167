/*
 * Wires MinePubLishActivity to its layout. The constructor looks up the three required views into
 * the activity's fields and gives the back button a debounced listener that calls ivBack; unbind
 * undoes both. unbind can run once, because it nulls target and a second call throws
 * IllegalStateException.
 */
package com.cysanix.fd_estate.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

public class MinePubLishActivity_ViewBinding implements Unbinder {
  private MinePubLishActivity target;

  /**
   * Kept only so unbind can remove the back button's listener.
   */
  private View view2131296415;

  @UiThread
  public MinePubLishActivity_ViewBinding(MinePubLishActivity target) {
    // With no root given, views are searched from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinePubLishActivity_ViewBinding(final MinePubLishActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
    view2131296415 = view;
    // The debounced listener ignores a second click that arrives right after the first, so a quick
    // double tap on back calls finish only once.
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
    MinePubLishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tablayout = null;
    target.viewPager = null;

    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
