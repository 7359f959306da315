/*
 * Connects LoginActivity to its layout: the constructor looks up each required view by id, stores
 * it in the activity's fields, and attaches debounced click listeners that call clickSendYzm,
 * clickLogin and clickBack. unbind reverses this once: it nulls the activity's fields, removes the
 * three listeners and drops its own view references. A second unbind throws.
 */
package com.quabenix.yitan.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabenix.yitan.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on it.
   */
  private LoginActivity target;

  /**
   * Kept apart from the activity's field so unbind can still detach the listener after that field
   * has been cleared.
   */
  private View btnSendView;

  private View btnLoginView;

  private View ivLoginBackView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editYzm = Utils.findRequiredViewAsType(source, R.id.edit_yzm, "field 'editYzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'clickSendYzm'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", TextView.class);
    btnSendView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap triggers a single
    // clickSendYzm call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSendYzm();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'clickLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLogin();
      }
    });
    target.loginTip = Utils.findRequiredViewAsType(source, R.id.login_tip, "field 'loginTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_back, "field 'ivLoginBack' and method 'clickBack'");
    target.ivLoginBack = Utils.castView(view, R.id.login_back, "field 'ivLoginBack'", ImageView.class);
    ivLoginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    // cb_agree is only stored; no click handler is attached to it here.
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a later unbind call hits the exception above instead of
    // touching the views again.
    this.target = null;

    target.editPhone = null;
    target.editYzm = null;
    target.btnSend = null;
    target.btnLogin = null;
    target.loginTip = null;
    target.ivLoginBack = null;
    target.cb_agree = null;

    // Removing the listeners drops the references the views held to the activity through the
    // anonymous listener classes.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivLoginBackView.setOnClickListener(null);
    ivLoginBackView = null;
  }
}
