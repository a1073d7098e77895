/*
 * Wires a ModifyPasswordActivity's view fields to views found under a source view and routes
 * clicks on the next_find button to clickNext; unbind reverses this. The lookups use the required
 * variants, so a missing id or a wrong view type fails inside this constructor instead of leaving
 * a null field.
 */
package com.selnelor.iparty.module.setting;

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

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View nextFindView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'oldPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", EditText.class);
    target.newPasswordAngin = Utils.findRequiredViewAsType(source, R.id.new_password_angin, "field 'newPasswordAngin'", EditText.class);
    // The button is looked up once as a plain View, so the same reference can be cast for the
    // field and kept in nextFindView for removing the listener later.
    view = Utils.findRequiredView(source, R.id.next_find, "field 'nextFind' and method 'clickNext'");
    target.nextFind = Utils.castView(view, R.id.next_find, "field 'nextFind'", Button.class);
    nextFindView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // start two password changes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // target doubles as the bound flag: the first unbind clears it, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.oldPassword = null;
    target.newPassword = null;
    target.newPasswordAngin = null;
    target.nextFind = null;

    nextFindView.setOnClickListener(null);
    nextFindView = null;
  }
}
