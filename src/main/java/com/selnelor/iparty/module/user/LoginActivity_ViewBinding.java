/*
 * Connects LoginActivity's six view fields and gives the login, find and register views debounced
 * click listeners. These call clickLogin, clickFind and clickRegister. The three clickable views
 * are kept in fields so unbind can remove their listeners after the target's fields are cleared.
 */
package com.selnelor.iparty.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which uses null as the already-cleared marker.
   */
  private LoginActivity target;

  private View viewLoginIn;

  private View viewLoginFind;

  private View viewLoginRegister;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.login_avatar = Utils.findRequiredViewAsType(source, R.id.login_avatar, "field 'login_avatar'", ImageView.class);
    // Each view is looked up once and then cast. The same view serves as a field and as a click
    // target, and the text names both for the missing-view error.
    view = Utils.findRequiredView(source, R.id.btn_login_in, "field 'btn_login_in' and method 'clickLogin'");
    target.btn_login_in = Utils.castView(view, R.id.btn_login_in, "field 'btn_login_in'", Button.class);
    // Kept here because unbind nulls target.btn_login_in but still has to detach this listener.
    viewLoginIn = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap runs clickLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final parameter captured by the listener, so the click reaches the
        // activity that was bound.
        target.clickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_find, "field 'tv_login_find' and method 'clickFind'");
    target.tv_login_find = Utils.castView(view, R.id.tv_login_find, "field 'tv_login_find'", TextView.class);
    viewLoginFind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFind();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_register, "field 'tv_login_register' and method 'clickRegister'");
    target.tv_login_register = Utils.castView(view, R.id.tv_login_register, "field 'tv_login_register'", TextView.class);
    viewLoginRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRegister();
      }
    });
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", AutoCompleteTextView.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_avatar = null;
    target.btn_login_in = null;
    target.tv_login_find = null;
    target.tv_login_register = null;
    target.editPhone = null;
    target.editPassword = null;

    // Removing the listeners drops the listener objects, which still capture the activity.
    viewLoginIn.setOnClickListener(null);
    viewLoginIn = null;
    viewLoginFind.setOnClickListener(null);
    viewLoginFind = null;
    viewLoginRegister.setOnClickListener(null);
    viewLoginRegister = null;
  }
}
