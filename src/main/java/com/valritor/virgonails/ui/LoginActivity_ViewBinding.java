/*
 * Binds a LoginActivity's views and click handlers from a given root view, and undoes that in
 * unbind. The constructor looks up each view by id, stores four of them as fields on the target,
 * and attaches listeners that call back into the target. It keeps its own references to the four
 * views that got listeners, so unbind can detach those listeners after the target's fields are
 * cleared. Binding must happen before any target method that reads these fields, and unbind may
 * run only once.
 */
package com.valritor.virgonails.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.valritor.virgonails.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  public LoginActivity target;

  /**
   * Each of these four views carries a listener that refers to the target, and unbind uses them to
   * detach it.
   */
  public View bioLoginView;

  public View loginActionView;

  public View forgotPasswordView;

  public View registerView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, or the view has another type, binding fails with an
    // exception that names the field.
    target.mEtUsername = Utils.findRequiredViewAsType(
            Utils.findRequiredView(source, R.id.et_username, "field 'mEtUsername'"),
            R.id.et_username, "field 'mEtUsername'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(
            Utils.findRequiredView(source, R.id.et_password, "field 'mEtPassword'"),
            R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mTilUsername = Utils.findRequiredViewAsType(
            Utils.findRequiredView(source, R.id.input_layout_username, "field 'mTilUsername'"),
            R.id.input_layout_username, "field 'mTilUsername'", TextInputLayout.class);
    target.mTilPassword = Utils.findRequiredViewAsType(
            Utils.findRequiredView(source, R.id.input_layout_password, "field 'mTilPassword'"),
            R.id.input_layout_password, "field 'mTilPassword'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBioLogin, "field 'mIvBioLogin' and method 'onBioClick'");
    target.mIvBioLogin = Utils.findRequiredViewAsType(view, R.id.ivBioLogin, "field 'mIvBioLogin'", ImageView.class);
    bioLoginView = view;
    // The debouncing listener drops extra clicks that come in quick succession, so a double tap
    // calls onBioClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onBioClick();
      }
    });
    // This one view gets a click handler and an editor-action handler, so the layout must supply a
    // TextView subclass here or the cast below throws.
    view = Utils.findRequiredView(source, R.id.btn_login_action, "method 'onLoginClick' and method 'onLoginKeyboard'");
    loginActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onLoginClick();
      }
    });
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The returned value tells the framework whether the editor action was consumed.
        return target.onLoginKeyboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgotPassword, "method 'onClickForgotPass'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClickForgotPass();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegister, "method 'onClickRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClickRegister();
      }
    });
  }

  @Override
  public final void unbind() {
    LoginActivity target = this.target;
    // Calling unbind a second time throws instead of failing on the views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above stops any later call.
    this.target = null;

    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mTilUsername = null;
    target.mTilPassword = null;
    target.mIvBioLogin = null;

    // Detaching the listeners stops these views from keeping the target alive through the
    // anonymous classes.
    bioLoginView.setOnClickListener(null);
    bioLoginView = null;
    loginActionView.setOnClickListener(null);
    ((TextView) loginActionView).setOnEditorActionListener(null);
    loginActionView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
