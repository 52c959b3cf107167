/*
 * Connects NeignbourDetailActivity's fields and click handlers to its layout. The edit box and the
 * like and share buttons are bound first, then the header, content, grid, comment list, scroll and
 * refresh views. The like, share and back buttons get debounced listeners that call likes, share
 * and ivBack. Every lookup is required, so a layout lacking one of these ids, or holding a view of
 * the wrong type, fails while binding. unbind nulls all thirteen fields, detaches the three
 * listeners through the saved views, and throws if called again.
 */
package com.cysanix.fd_estate.neighbour.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.baselibrary.widget.JobsGridview;
import com.cysanix.baselibrary.widget.PageListView;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.scroll.PageScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class NeignbourDetailActivity_ViewBinding implements Unbinder {
  private NeignbourDetailActivity target;

  /**
   * Saved only for unbind; ivBackView is the only handle on the back button because the activity
   * has no field for it.
   */
  private View tvLikeView;
  private View tvShareView;
  private View ivBackView;

  @UiThread
  public NeignbourDetailActivity_ViewBinding(NeignbourDetailActivity target) {
    // Uses the window decor view as the root, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NeignbourDetailActivity_ViewBinding(final NeignbourDetailActivity target, View source) {
    this.target = target;

    View view;
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    // One lookup gives both the tvLike field and the click source for likes; tv_share below works
    // the same way.
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'likes'");
    target.tvLike = Utils.castView(view, R.id.tv_like, "field 'tvLike'", TextView.class);
    tvLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.likes();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'share'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.share();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // iv_header must be a CircleImageView, otherwise the type check throws while binding.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.gvRepair = Utils.findRequiredViewAsType(source, R.id.gv_repair, "field 'gvRepair'", JobsGridview.class);
    target.lvCell = Utils.findRequiredViewAsType(source, R.id.lv_cell, "field 'lvCell'", PageListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PageScrollView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
    ivBackView = view;
    // Back clicks are debounced in the same way as like and share clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ivBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NeignbourDetailActivity target = this.target;
    // Guards against a second unbind; target is cleared straight after, so the guard holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edContent = null;
    target.tvLike = null;
    target.tvShare = null;
    target.tvTitle = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvSecond = null;
    target.tvContent = null;
    target.gvRepair = null;
    target.lvCell = null;
    target.scrollView = null;
    target.mPtrFrame = null;
    target.tvComment = null;

    // After the fields are nulled, the saved views drop their listeners so they no longer call
    // into the activity.
    tvLikeView.setOnClickListener(null);
    tvLikeView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
