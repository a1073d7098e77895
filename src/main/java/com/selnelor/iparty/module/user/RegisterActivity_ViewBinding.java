/*
 * Binds RegisterActivity's views and click handlers from a source view, and undoes the binding in
 * unbind. The constructor looks up each required view by id, which fails if a view is missing or
 * has the wrong type. It wires the two buttons to clickRegister and getVerificationCode through
 * debouncing listeners.
 */
package com.selnelor.iparty.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.TitleToolBar;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View registerButtonView;
  private View verifButtonView;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.telNum = Utils.findRequiredViewAsType(source, R.id.telNumber, "field 'telNum'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.verif_code = Utils.findRequiredViewAsType(source, R.id.verif_code, "field 'verif_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_Btn, "field 'register' and method 'clickRegister'");
    target.register = Utils.castView(view, R.id.register_Btn, "field 'register'", Button.class);
    // The button view is kept here so unbind can clear its listener after the target's field has
    // been set to null.
    registerButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which limits duplicate checkPhone
    // requests from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.verif_Btn, "field 'verif_Btn' and method 'getVerificationCode'");
    target.verif_Btn = Utils.castView(view, R.id.verif_Btn, "field 'verif_Btn'", Button.class);
    verifButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerificationCode();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws IllegalStateException because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.telNum = null;
    target.password = null;
    target.verif_code = null;
    target.register = null;
    target.verif_Btn = null;
    target.toolbar = null;

    // Clearing the listeners removes the views' references to the anonymous classes that hold the
    // activity.
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    verifButtonView.setOnClickListener(null);
    verifButtonView = null;
  }
}
