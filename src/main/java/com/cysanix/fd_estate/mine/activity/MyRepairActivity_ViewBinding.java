/*
 * Binds MyRepairActivity's title, list and refresh frame fields by id and connects the iv_back
 * view to back(); unbind clears them again.
 */
package com.cysanix.fd_estate.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyRepairActivity_ViewBinding implements Unbinder {
    private MyRepairActivity target;

    private View view2131296415;

    @UiThread
    public MyRepairActivity_ViewBinding(MyRepairActivity target) {
        // Searches from the window's decor view, so the content view must be set before this
        // constructor runs or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyRepairActivity_ViewBinding(final MyRepairActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // A mismatched type or an absent id throws, with the field name in the message.
        target.repairlistView = Utils.findRequiredViewAsType(source, R.id.lv_repair, "field 'repairlistView'", ListView.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        // Held only so unbind can detach the listener.
        view2131296415 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyRepairActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer references its views after unbinding.
        target.tvTitle = null;
        target.repairlistView = null;
        target.mPtrFrame = null;

        view2131296415.setOnClickListener(null);
        view2131296415 = null;
    }
}
