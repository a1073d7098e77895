/*
 * Binds ModifyInfoActivity's edit field and title bar from the layout by id and clears them again
 * on unbind. Both views are required, so a layout missing either id fails at construction.
 */
package com.selnelor.iparty.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.TitleToolBar;

public class ModifyInfoActivity_ViewBinding implements Unbinder {
  private ModifyInfoActivity target;

  @UiThread
  public ModifyInfoActivity_ViewBinding(ModifyInfoActivity target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyInfoActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.toolbar = null;
  }
}
