/*
 * Binds MyHouseActivity's annotated view fields to views looked up by id and routes taps on
 * iv_back to ivBack; unbind reverses both.
 */
package com.cysanix.fd_estate.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyHouseActivity_ViewBinding implements Unbinder {
    private MyHouseActivity target;

    private View view2131296415;

    @UiThread
    public MyHouseActivity_ViewBinding(MyHouseActivity target) {
        // Uses the window's decor view as the search root, so every bound id must exist somewhere
        // in the activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyHouseActivity_ViewBinding(final MyHouseActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field in its message, if the id is missing or the view is
        // not of the given type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.lvHouse = Utils.findRequiredViewAsType(source, R.id.lv_house, "field 'lvHouse'", ListView.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.tvCellName = Utils.findRequiredViewAsType(source, R.id.tv_cell, "field 'tvCellName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
        // Kept so unbind can remove the listener from the same view.
        view2131296415 = view;
        // The debouncing listener ignores further taps that arrive before the first one has been
        // handled, so rapid taps call ivBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyHouseActivity target = this.target;
        // target doubles as the bound flag: a second unbind call finds it null and throws instead
        // of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.lvHouse = null;
        target.mPtrFrame = null;
        target.scrollView = null;
        target.tvCellName = null;

        view2131296415.setOnClickListener(null);
        view2131296415 = null;
    }
}
