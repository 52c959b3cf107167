/*
 * Connects CommunityActionDetailActivity's fields and click handlers to its layout. Twelve views
 * are assigned to fields, and the like, share and back buttons get debounced click listeners that
 * call likes, share and ivBack. tv_like and tv_share are both fields and click sources, so one
 * lookup serves each; the back button is only a click source. unbind nulls every field, detaches
 * the three listeners through the views saved here, and throws if called a second time.
 */
package com.cysanix.fd_estate.neighbour.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.baselibrary.widget.PageListView;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.scroll.PageScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CommunityActionDetailActivity_ViewBinding implements Unbinder {
  private CommunityActionDetailActivity target;

  /**
   * Held only so unbind can detach their click listeners; nothing else here reads them.
   */
  private View tvLikeView;
  private View tvShareView;
  private View ivBackView;

  @UiThread
  public CommunityActionDetailActivity_ViewBinding(CommunityActionDetailActivity target) {
    // Looks views up in the window decor view, so the activity's layout must already be inflated
    // into it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityActionDetailActivity_ViewBinding(final CommunityActionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCommunity = Utils.findRequiredViewAsType(source, R.id.iv_community, "field 'ivCommunity'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.lvCell = Utils.findRequiredViewAsType(source, R.id.lv_cell, "field 'lvCell'", PageListView.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    // If tv_like is absent, the lookup throws and its message carries this description naming both
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'likes'");
    // castView checks the type as a separate step and throws if tv_like is not a TextView.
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
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PageScrollView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
    ivBackView = view;
    // Debounced like the like and share buttons: a click is ignored until the listener has
    // re-enabled itself after the previous one.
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
    CommunityActionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets makes any later unbind fail at the check above.
    this.target = null;

    target.tvTitle = null;
    target.ivCommunity = null;
    target.tvType = null;
    target.tvActionTitle = null;
    target.tvContent = null;
    target.tvComment = null;
    target.lvCell = null;
    target.edContent = null;
    target.tvLike = null;
    target.tvShare = null;
    target.scrollView = null;
    target.mPtrFrame = null;

    // Listeners are removed only after the fields are nulled, using the saved views, so these
    // views no longer hold handlers that call into the activity.
    tvLikeView.setOnClickListener(null);
    tvLikeView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
