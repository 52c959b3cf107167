/*
 * Connects PersonActivity to its layout. The constructor finds the title, picture, nickname,
 * birthday, sex and phone views and stores them in the activity's fields. It then attaches
 * debouncing click listeners that call the activity's back, picture, nickname, birthday and sex
 * handlers. Each clicked view is kept in a field so unbind() can detach its listener. unbind()
 * also nulls the activity's fields and may run only once.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds PersonActivity's views and its back and row clicks; unbind() clears them once.
 */
public class PersonActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() nulls it, and a second call throws.
   */
  private PersonActivity target;

  /**
   * The back button view, kept for unbind().
   */
  private View view2131296415;

  /**
   * This and the three row views that follow are kept only so unbind() can remove their listeners.
   */
  private View headerView;

  private View nickView;

  private View birthdayView;

  private View sexView;

  @UiThread
  public PersonActivity_ViewBinding(PersonActivity target) {
    // Uses the window's decor view as the root in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonActivity_ViewBinding(final PersonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or of another type, naming the field in
    // its message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBack();
      }
    });
    // Each row reuses the local view variable; its value is stored in the row's own field before
    // the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.rl_header, "method 'header'");
    headerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.header();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nick, "method 'nick'");
    nickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'birthday'");
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.birthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'sex'");
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sex();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonActivity target = this.target;
    // Checked before anything is cleared, so a repeated call throws and changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivHeader = null;
    target.tvNick = null;
    target.tvBirthday = null;
    target.tvSex = null;
    target.tvTel = null;

    // Detaches each listener so the views no longer reach the activity through their click
    // handlers.
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    headerView.setOnClickListener(null);
    headerView = null;
    nickView.setOnClickListener(null);
    nickView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    sexView.setOnClickListener(null);
    sexView = null;
  }
}
