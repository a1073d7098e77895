/*
 * Binds PickAtUserActivity's toolbar and EasyRecyclerView from the source view by id and type.
 * unbind nulls both fields and drops the target, and it throws IllegalStateException if the
 * bindings were already cleared. A missing id or a wrong view type makes binding throw.
 */
package com.selnelor.iparty.module.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.TitleToolBar;

public class PickAtUserActivity_ViewBinding implements Unbinder {
  private PickAtUserActivity target;

  @UiThread
  public PickAtUserActivity_ViewBinding(PickAtUserActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    // The field name differs from the layout id eRecyclerView; the string argument names the field
    // only for error messages.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.eRecyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickAtUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRecyclerView = null;
  }
}
