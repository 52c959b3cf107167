/*
 * Connects a HomeActivity to its layout. The constructor looks up the view pager and circle
 * indicator into the activity's fields. It attaches debounced click listeners to the login and
 * register buttons, and both call the activity's single button method. unbind undoes this and may
 * run only once per binding.
 */
package com.cysanix.fd_estate.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.baselibrary.widget.CircleIndicator;
import com.cysanix.fd_estate.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    /**
     * Each view that gets a listener is kept here so unbind can detach the listener later.
     */
    private View view2131296303;
    private View view2131296309;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        // Binds against the window's decor view, so the content view must already be set;
        // otherwise the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'button'");
        view2131296303 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both buttons share this handler, and the clicked view is cast to Button so the
                // activity receives the button that was pressed.
                target.button(Utils.castParam(v, "doClick", 0, "button", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'button'");
        view2131296309 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.button(Utils.castParam(v, "doClick", 0, "button", 0, Button.class));
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.circleIndicator = null;

        view2131296303.setOnClickListener(null);
        view2131296303 = null;
        view2131296309.setOnClickListener(null);
        view2131296309 = null;
    }
}
