/*
 * Connects CommunityActionActivity's annotated fields and handlers to views in its layout, and
 * disconnects them again. The one-argument constructor uses the activity's window decor view as
 * the root. The two-argument constructor does the lookups, throws when a required view is missing
 * or of the wrong type, and attaches listeners. unbind may run only once: it nulls the activity's
 * fields and detaches the listeners through the two views kept for that.
 */
package com.cysanix.fd_estate.neighbour.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.baselibrary.widget.PageListView;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.scroll.PageScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CommunityActionActivity_ViewBinding implements Unbinder {
  private CommunityActionActivity target;

  private View lvSecondListView;
  private View ivBackView;

  /**
   * Searches the whole window, so the activity's content view must already be set when this runs.
   */
  @UiThread
  public CommunityActionActivity_ViewBinding(CommunityActionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityActionActivity_ViewBinding(final CommunityActionActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.tvTypeContent = Utils.findRequiredViewAsType(source, R.id.tv_type_content, "field 'tvTypeContent'", TextView.class);
    // The lv_second_list view serves as both the lvCommunity field and the source of item clicks.
    // Taps forward only the position to openDetail.
    view = Utils.findRequiredView(source, R.id.lv_second_list, "field 'lvCommunity' and method 'openDetail'");
    target.lvCommunity = Utils.castView(view, R.id.lv_second_list, "field 'lvCommunity'", PageListView.class);
    // Kept so unbind can remove the item listener after the lvCommunity field has been cleared.
    lvSecondListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
        target.openDetail(position);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PageScrollView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
    ivBackView = view;
    // The debouncing listener ignores a click that comes before it has re-enabled itself after the
    // previous one, so a fast double tap calls ivBack once.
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
    CommunityActionActivity target = this.target;
    // A second call throws instead of touching the activity again; target is cleared right after,
    // which is what makes this check hold.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivIcon = null;
    target.tvTypeName = null;
    target.tvTypeContent = null;
    target.lvCommunity = null;
    target.scrollView = null;
    target.mPtrFrame = null;

    ((AdapterView<?>) lvSecondListView).setOnItemClickListener(null);
    lvSecondListView = null;
    // The back button's listener is removed through the saved view because the activity has no
    // field for that view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
