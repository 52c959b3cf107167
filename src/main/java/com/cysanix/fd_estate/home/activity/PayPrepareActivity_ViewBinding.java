/*
 * Connects a PayPrepareActivity's views to its fields and click methods, and undoes that wiring on
 * unbind. The constructor finds each required view under the source view and casts it into the
 * matching activity field. For the four clickable views it installs a DebouncingOnClickListener
 * that calls the activity method, and it keeps each of those views in a field of this object.
 * unbind clears the target reference first, so a second call throws IllegalStateException; it then
 * nulls the activity's fields and removes the four listeners.
 */
package com.cysanix.fd_estate.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.baselibrary.widget.JobsListview;
import com.cysanix.fd_estate.R;

public class PayPrepareActivity_ViewBinding implements Unbinder {
  private PayPrepareActivity target;

  private View view2131296320;

  private View view2131296691;

  private View view2131296415;

  private View view2131296692;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  @UiThread
  public PayPrepareActivity_ViewBinding(PayPrepareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPrepareActivity_ViewBinding(final PayPrepareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.cb_pay_all, "field 'cbPayAll' and method 'payall'");
    target.cbPayAll = Utils.castView(view, R.id.cb_pay_all, "field 'cbPayAll'", CheckBox.class);
    // Kept here so unbind can still reach the view to detach its listener after it has nulled
    // cbPayAll.
    view2131296320 = view;
    // The debouncing listener ignores a second click that arrives before it has re-enabled itself
    // on the main thread, so a fast double tap calls payall only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payall();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'pay'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvHouseDate = Utils.findRequiredViewAsType(source, R.id.tv_house_date, "field 'tvHouseDate'", TextView.class);
    target.lvMonth = Utils.findRequiredViewAsType(source, R.id.lv_month, "field 'lvMonth'", JobsListview.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.rlNoPay = Utils.findRequiredViewAsType(source, R.id.rl_no_pay, "field 'rlNoPay'", RelativeLayout.class);
    target.rvPay = Utils.findRequiredViewAsType(source, R.id.rv_pay, "field 'rvPay'", CardView.class);
    // iv_back binds only a method, so no activity field holds it and this field is unbind's only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_record, "method 'payRecord'");
    view2131296692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payRecord();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPrepareActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails here instead of touching
    // views that were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbPayAll = null;
    target.tvPay = null;
    target.tvTotal = null;
    target.tvTitle = null;
    target.tvHouse = null;
    target.tvPersonName = null;
    target.tvHouseDate = null;
    target.lvMonth = null;
    target.scrollView = null;
    target.rlNoPay = null;
    target.rvPay = null;

    // Listeners are removed through the stored views because the activity fields have just been
    // nulled.
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296692.setOnClickListener(null);
    view2131296692 = null;
  }
}
