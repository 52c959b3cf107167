/*
 * Binds the views of PublishPostsFragment for ButterKnife. The constructor finds the load-more
 * container, the pull-to-refresh frame and the list by id in source, assigns them to the
 * fragment's fields, and sends list item clicks to publish with the clicked position. unbind nulls
 * those fields and removes the listener.
 */
package com.cysanix.fd_estate.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysanix.baselibrary.loadmore.LoadMoreListViewContainer;
import com.cysanix.fd_estate.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PublishPostsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second call fails with IllegalStateException instead of running
     * twice.
     */
    private PublishPostsFragment target;

    /**
     * Kept separately so unbind can clear the click listener after the fragment's list field is
     * nulled.
     */
    private View publishView;

    @UiThread
    public PublishPostsFragment_ViewBinding(final PublishPostsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the layout has no view with that id.
        view = Utils.findRequiredView(source, R.id.lv_publish, "field 'lvPublish' and method 'publish'");
        target.lvPublish = Utils.castView(view, R.id.lv_publish, "field 'lvPublish'", ListView.class);
        publishView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the clicked position reaches the fragment; the row view and id are dropped.
                target.publish(p2);
            }
        });
        target.lvLoadMore = Utils.findRequiredViewAsType(source, R.id.lv_load_more, "field 'lvLoadMore'", LoadMoreListViewContainer.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishPostsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvPublish = null;
        target.lvLoadMore = null;
        target.mPtrFrame = null;

        ((AdapterView<?>) publishView).setOnItemClickListener(null);
        publishView = null;
    }
}
