/*
 * Connects PostNeighbourActivity to its layout through butterknife's Unbinder. The constructor
 * looks up the title, the photo grid and the content field and assigns them to the activity. It
 * routes grid item clicks to photo(position), and clicks on the back and post buttons to ivBack()
 * and posts(); unbind() undoes both steps.
 */
package com.cysanix.fd_estate.neighbour.activity;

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

public class PostNeighbourActivity_ViewBinding implements Unbinder {
	private PostNeighbourActivity target;
	private View view2131296388;
	private View view2131296415;
	private View view2131296308;

	/**
	 * Searches from the window's decor view, so the activity's content view must already be set.
	 */
	@UiThread
	public PostNeighbourActivity_ViewBinding(PostNeighbourActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Each lookup is required and type-checked, so a missing id or wrong view class throws at bind
	 * time instead of leaving a null field. Button clicks pass through DebouncingOnClickListener,
	 * which drops repeat taps that come in quick succession.
	 */
	@UiThread
	public PostNeighbourActivity_ViewBinding(final PostNeighbourActivity target, View source) {
		this.target = target;

		View view;
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.gv_repair, "field 'gvPhoto' and method 'photo'");
		target.gvPhoto = Utils.castView(view, R.id.gv_repair, "field 'gvPhoto'", JobsGridview.class);
		view2131296388 = view;
		((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
				target.photo(p2);
			}
		});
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

	/**
	 * Clears target first, so a second call throws; it then nulls the bound fields and removes
	 * each listener, so the views no longer reach the activity.
	 */
	@Override
	@CallSuper
	public void unbind() {
		PostNeighbourActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTitle = null;
		target.gvPhoto = null;
		target.edRepairContent = null;

		((AdapterView<?>) view2131296388).setOnItemClickListener(null);
		view2131296388 = null;
		view2131296415.setOnClickListener(null);
		view2131296415 = null;
		view2131296308.setOnClickListener(null);
		view2131296308 = null;
	}
}
