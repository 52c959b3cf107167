/*
 * Connects SecondListActivity to its layout through butterknife's Unbinder. The constructor finds
 * the title, icon, type name and type content views, the paged list, the scroll view, the
 * pull-to-refresh frame and the publish button, and assigns them to the activity's fields. List
 * item clicks go to senconds(position), publish clicks to publish() and back clicks to ivBack();
 * unbind() reverses both steps.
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

public class SecondListActivity_ViewBinding implements Unbinder {
	private SecondListActivity target;
	private View view2131296468;
	private View view2131296699;
	private View view2131296415;

	/**
	 * Searches from the window's decor view, so the activity's layout must be set before binding.
	 */
	@UiThread
	public SecondListActivity_ViewBinding(SecondListActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Each view is required and checked against its expected class, so a missing id or wrong type
	 * throws at bind time. The list, publish and back views are also kept in the private fields,
	 * because unbind needs them to remove their listeners.
	 */
	@UiThread
	public SecondListActivity_ViewBinding(final SecondListActivity target, View source) {
		this.target = target;

		View view;
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
		target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
		target.tvTypeContent = Utils.findRequiredViewAsType(source, R.id.tv_type_content, "field 'tvTypeContent'", TextView.class);
		view = Utils.findRequiredView(source, R.id.lv_second_list, "field 'lvSecondList' and method 'senconds'");
		target.lvSecondList = Utils.castView(view, R.id.lv_second_list, "field 'lvSecondList'", PageListView.class);
		view2131296468 = view;
		((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
				// Only the item position reaches the activity; the row view and row id are
				// dropped.
				target.senconds(p2);
			}
		});
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PageScrollView.class);
		target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
		view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'publish'");
		target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
		view2131296699 = view;
		// Debounced, so a quick repeat tap does not call publish() twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.publish();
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

	/**
	 * Clears target before anything else, so a second unbind throws IllegalStateException. It then
	 * nulls the eight view fields and detaches the three listeners, so the views stop calling into
	 * the activity.
	 */
	@Override
	@CallSuper
	public void unbind() {
		SecondListActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTitle = null;
		target.ivIcon = null;
		target.tvTypeName = null;
		target.tvTypeContent = null;
		target.lvSecondList = null;
		target.scrollView = null;
		target.mPtrFrame = null;
		target.tvPublish = null;

		((AdapterView<?>) view2131296468).setOnItemClickListener(null);
		view2131296468 = null;
		view2131296699.setOnClickListener(null);
		view2131296699 = null;
		view2131296415.setOnClickListener(null);
		view2131296415 = null;
	}
}
