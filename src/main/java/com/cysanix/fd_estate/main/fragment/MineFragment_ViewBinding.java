/*
 * Wires MineFragment to its inflated layout in the Butter Knife style. The constructor looks up
 * the six display views and stores them in the fragment's fields. It then finds eleven clickable
 * views, keeps each in its own field and gives it a DebouncingOnClickListener that calls the
 * matching fragment method. The six rl_ rows all call rls with the clicked view cast to
 * RelativeLayout. unbind undoes both halves and may run only once per binding.
 */
package com.cysanix.fd_estate.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held so the listeners and unbind can reach the fragment; unbind sets it to null, which marks
   * the binding as cleared.
   */
  private MineFragment target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View view2131296447;
  private View view2131296304;
  private View view2131296539;
  private View view2131296551;
  private View view2131296545;
  private View view2131296542;
  private View view2131296544;
  private View view2131296552;
  private View view2131296448;
  private View view2131296446;
  private View view2131296443;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Throws, naming the quoted field, when the id is missing from the layout or the view has
    // another type, so a layout change fails at bind time rather than as a null later.
    target.ivCenterUser = Utils.findRequiredViewAsType(source, R.id.iv_center_user, "field 'ivCenterUser'", CircleImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.tvVistor = Utils.findRequiredViewAsType(source, R.id.tv_vistor, "field 'tvVistor'", TextView.class);
    // One local is reused for each lookup; the field assignment right after keeps the reference
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ll_my_visitor, "method 'vistor'");
    view2131296447 = view;
    // Debouncing drops a second tap that arrives before the first has been handled, so a double
    // tap does not start two logouts or open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vistor();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bill, "method 'rls'");
    view2131296539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a RelativeLayout before rls gets it; the
        // quoted names only feed the error message if the cast fails.
        target.rls(Utils.castParam(p0, "doClick", 0, "rls", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_repair, "method 'rls'");
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rls(Utils.castParam(p0, "doClick", 0, "rls", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_cell, "method 'rls'");
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rls(Utils.castParam(p0, "doClick", 0, "rls", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'rls'");
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rls(Utils.castParam(p0, "doClick", 0, "rls", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'rls'");
    view2131296544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rls(Utils.castParam(p0, "doClick", 0, "rls", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'rls'");
    view2131296552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rls(Utils.castParam(p0, "doClick", 0, "rls", 0, RelativeLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person, "method 'person'");
    view2131296448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.person();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_integral, "method 'integral'");
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.integral();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_action, "method 'action'");
    view2131296443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind finds target already null and throws here instead of failing on the cleared
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the fragment from holding its old views.
    target.ivCenterUser = null;
    target.tvNick = null;
    target.tvTel = null;
    target.tvIntegral = null;
    target.tvAction = null;
    target.tvVistor = null;

    // Each listener is removed before its field is cleared, so the views no longer call back into
    // the fragment after unbind.
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
    view2131296539.setOnClickListener(null);
    view2131296539 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131296448.setOnClickListener(null);
    view2131296448 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296443.setOnClickListener(null);
    view2131296443 = null;
  }
}
