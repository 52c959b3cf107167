/*
 * Connects a LoginActivity to its layout. The constructor fills the phone and password fields. It
 * gives the forgot-password, login and register views debounced click listeners that call the
 * matching activity methods. Each of those views is also kept in a field so unbind can detach its
 * listener. unbind sets everything to null and throws if it is called twice.
 */
package com.cysanix.fd_estate.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;

/**
 * 登录
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;
    private View view2131296663;
    private View view2131296303;
    private View view2131296700;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is missing or has a different type, so a
        // layout without these fields fails here rather than later.
        target.edTel = Utils.findRequiredViewAsType(source, R.id.ed_tel, "field 'edTel'", TextInputEditText.class);
        target.edPasswd = Utils.findRequiredViewAsType(source, R.id.ed_passwd, "field 'edPasswd'", TextInputEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_forget, "method 'tvForget'");
        view2131296663 = view;
        // The debouncing listener helps keep a quick double tap from calling the handler twice,
        // for example starting two logins.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvForget();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'btnLogin'");
        view2131296303 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'tvRegister'");
        view2131296700 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvRegister();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Clearing target first makes a repeated unbind hit this check instead of touching fields
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edTel = null;
        target.edPasswd = null;

        // Each listener is removed before its view reference is dropped, so the activity's methods
        // are no longer reachable from the views.
        view2131296663.setOnClickListener(null);
        view2131296663 = null;
        view2131296303.setOnClickListener(null);
        view2131296303 = null;
        view2131296700.setOnClickListener(null);
        view2131296700 = null;
    }
}
