/*
 * Connects a RegisterActivity to its layout. The constructor fills the phone, code and password
 * fields and casts the code view and register button to their field types. It attaches debounced
 * click listeners to the code, register, agreement and login views. The code view and register
 * button each serve as both a field and a click target, so one lookup covers both roles. Every
 * view with a listener is held in its own field so unbind can detach it. unbind sets the five
 * activity fields and those four views to null, and a second call throws.
 */
package com.cysanix.fd_estate.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.main.widget.CountDownTextView;

/**
 * 注册页
 */
public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;
    private View view2131296654;
    private View view2131296309;
    private View view2131296647;
    private View view2131296674;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Binds against the window's decor view, so the activity's content must be set first or
        // the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.edTel = Utils.findRequiredViewAsType(source, R.id.ed_tel, "field 'edTel'", TextInputEditText.class);
        target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", TextInputEditText.class);
        // The lookup throws if the view is absent, and the message names both uses. castView then
        // checks that the view really is a CountDownTextView before it is stored.
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'getCode'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", CountDownTextView.class);
        view2131296654 = view;
        // A click calls getCode, which starts the countdown on this same view before it requests
        // the code.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getCode();
            }
        });
        target.edPasswd = Utils.findRequiredViewAsType(source, R.id.ed_passwd, "field 'edPasswd'", TextInputEditText.class);
        // One lookup fills the btnRegister field and also becomes the click target for tvRegister.
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'tvRegister'");
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
        view2131296309 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // A click runs the activity's validation and, if that passes, the registration
                // request.
                target.tvRegister();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agress, "method 'agree'");
        view2131296647 = view;
        // The agreement and login views are only click targets, so they are looked up without a
        // type cast.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.agree();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'logins'");
        view2131296674 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.logins();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edTel = null;
        target.edCode = null;
        target.tvCode = null;
        target.edPasswd = null;
        target.btnRegister = null;

        // Listeners are removed before each view reference is dropped, so the views no longer call
        // into the activity.
        view2131296654.setOnClickListener(null);
        view2131296654 = null;
        view2131296309.setOnClickListener(null);
        view2131296309 = null;
        view2131296647.setOnClickListener(null);
        view2131296647 = null;
        view2131296674.setOnClickListener(null);
        view2131296674 = null;
    }
}
