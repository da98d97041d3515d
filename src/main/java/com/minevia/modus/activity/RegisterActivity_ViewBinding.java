/*
 * Wires the registration screen to its layout with ButterKnife. Five inputs and the code button go
 * into the activity's fields, and the code, register and login views forward clicks to onClick.
 * The three clicked views are kept so unbind can detach their listeners as well as null the
 * fields.
 */
package com.minevia.modus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevia.modus.R;

public class RegisterActivity_ViewBinding implements Unbinder
{
    private RegisterActivity target;

    /**
     * Held only so unbind can remove the listener set on this view.
     */
    private View btnCodeView;

    private View btnRegisterView;

    private View tvLoginView;

    @UiThread public RegisterActivity_ViewBinding(RegisterActivity target, View source)
    {
        this.target = target;

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'",
                EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'",
                EditText.class);
        View view;
        // One lookup serves both the btnCode field and its click listener. The cast throws if the
        // view is not a Button.
        view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
        target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
        btnCodeView = view;
        // The debouncing listener drops a click that comes right after one it has just accepted,
        // so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'",
                EditText.class);
        target.etPassword1 = Utils.findRequiredViewAsType(source, R.id.et_password1, "field 'etPassword1'",
                EditText.class);
        // Register and login have no fields; only their listeners are set.
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
        btnRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View v)
            {
                target.onClick(v);
            }
        });
    }

    /**
     * Subclasses that override unbind are expected to call this one. A second call throws because
     * target is already null.
     */
    @Override @CallSuper public void unbind()
    {
        RegisterActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etPhone = null;
        target.etCode = null;
        target.btnCode = null;
        target.etPassword = null;
        target.etPassword1 = null;

        // Clearing the listeners stops these views from reaching the activity through them after
        // unbind.
        btnCodeView.setOnClickListener(null);
        btnCodeView = null;
        btnRegisterView.setOnClickListener(null);
        btnRegisterView = null;
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
    }
}
