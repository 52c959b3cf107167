/*
 * Butter Knife binding for MinePhotBrowseActivity. The constructor finds the pager and the page
 * label under source and assigns them to the activity's fields, with no click handlers. unbind
 * nulls both fields and throws if the bindings were already cleared.
 */
package com.cysanix.fd_estate.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bilibili.boxing_impl.view.HackyViewPager;
import com.cysanix.fd_estate.R;

public class MinePhotBrowseActivity_ViewBinding implements Unbinder {
  private MinePhotBrowseActivity target;

  @UiThread
  public MinePhotBrowseActivity_ViewBinding(MinePhotBrowseActivity target) {
    // Searches the whole window layout through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinePhotBrowseActivity_ViewBinding(MinePhotBrowseActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the view is missing or not of the expected type.
    target.vpPhotoBrowse = Utils.findRequiredViewAsType(source, R.id.vp_photo_browse, "field 'vpPhotoBrowse'", HackyViewPager.class);
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePhotBrowseActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPhotoBrowse = null;
    target.tvPage = null;
  }
}
