/*
 * Connects ComplainActivity to its layout. The constructor looks up the content field and the
 * title by id and stores them into the activity, then attaches debounced click listeners to the
 * post and back buttons that call btnPost and ivBack. unbind reverses all of this and may run only
 * once.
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

public class ComplainActivity_ViewBinding implements Unbinder {
  private ComplainActivity target;

  private View view2131296308;

  private View view2131296415;

  @UiThread
  public ComplainActivity_ViewBinding(ComplainActivity target) {
    // The one-argument form searches the window's whole decor view, so the ids must already be in
    // the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplainActivity_ViewBinding(final ComplainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view is of
    // another type.
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'btnPost'");
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPost();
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
    ComplainActivity target = this.target;
    // A second unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edContent = null;
    target.tvTitle = null;

    view2131296308.setOnClickListener(null);
    view2131296308 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
