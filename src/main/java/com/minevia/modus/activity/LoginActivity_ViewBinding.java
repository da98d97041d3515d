/*
 * Connects LoginActivity's two input fields and three click targets to the layout. The constructor
 * fills etPhone and etPassword and gives each clickable view a debounced listener that calls
 * target.onClick with the tapped view. onClick then chooses the action from that view's id. unbind
 * undoes every step and may run only once.
 */
package com.minevia.modus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevia.modus.R;

/**
 * Butter Knife binding for the phone login screen. The login button and both links go to
 * onClick(View).
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null and throws.
   */
  private LoginActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View btnLoginView;

  private View tvRegisterView;

  private View tvFindPasswordView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id or the view is not an EditText, naming the
    // field in the message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    btnLoginView = view;
    // The debouncing listener ignores a second tap that arrives before the first is handled, so
    // one quick double tap sends one login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_password, "method 'onClick'");
    tvFindPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners leaves no reference between the views and the activity
    // once unbound.
    target.etPhone = null;
    target.etPassword = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvFindPasswordView.setOnClickListener(null);
    tvFindPasswordView = null;
  }
}
