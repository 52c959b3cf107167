/*
 * Connects PostRepairActivity to its layout. The constructor looks up the title, both grids and
 * the content field and stores them in the activity's fields, and routes taps on the photo grid,
 * the back icon and the post button to photo, ivBack and posts. unbind clears those fields and
 * listeners, and a second call throws IllegalStateException. The fields named like view2131296388
 * keep the views that got listeners so that unbind can detach them.
 */
package com.cysanix.fd_estate.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.baselibrary.widget.JobsGridview;
import com.cysanix.fd_estate.R;

public class PostRepairActivity_ViewBinding implements Unbinder {
  private PostRepairActivity target;

  private View view2131296388;

  private View view2131296415;

  private View view2131296308;

  @UiThread
  public PostRepairActivity_ViewBinding(PostRepairActivity target) {
    // With no root given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostRepairActivity_ViewBinding(final PostRepairActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView throws, naming the field and method in the quoted text, if the layout lacks
    // this id.
    view = Utils.findRequiredView(source, R.id.gv_repair, "field 'gvPhoto' and method 'photo'");
    target.gvPhoto = Utils.castView(view, R.id.gv_repair, "field 'gvPhoto'", JobsGridview.class);
    view2131296388 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on; photo decides whether it is the add tile or a photo.
        target.photo(p2);
      }
    });
    target.gvType = Utils.findRequiredViewAsType(source, R.id.gv_repair_type, "field 'gvType'", JobsGridview.class);
    target.edRepairContent = Utils.findRequiredViewAsType(source, R.id.ed_repair_content, "field 'edRepairContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'posts'");
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.posts();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostRepairActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeat call fails the null check above.
    this.target = null;

    target.tvTitle = null;
    target.gvPhoto = null;
    target.gvType = null;
    target.edRepairContent = null;

    ((AdapterView<?>) view2131296388).setOnItemClickListener(null);
    view2131296388 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
  }
}
