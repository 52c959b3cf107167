/*
 * Looks up two views in the fragment's layout and assigns them to the fragment's fields; unbind
 * clears them again. The constructor needs the inflated layout as source, and unbind may run only
 * once.
 */
package com.cysanix.fd_estate.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysanix.baselibrary.widget.JobsListview;
import com.cysanix.fd_estate.R;

/**
 * Binds ServiceFragment's shop-type list and header picture.
 */
public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  @UiThread
  public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails at binding time.
    target.serviceLv = Utils.findRequiredViewAsType(source, R.id.service_lv, "field 'serviceLv'", JobsListview.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceFragment target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binder holds no reference to the fragment afterwards.
    this.target = null;

    target.serviceLv = null;
    target.ivBg = null;
  }
}
