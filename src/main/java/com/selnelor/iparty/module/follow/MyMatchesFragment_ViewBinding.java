/*
 * Connects MyMatchesFragment's single recycler view field to the view with its id under a source
 * view, and sets it back to null on unbind. The target reference is cleared first and doubles as
 * the bound state, so unbinding twice throws IllegalStateException.
 */
package com.selnelor.iparty.module.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.selnelor.iparty.R;

public class MyMatchesFragment_ViewBinding implements Unbinder {
  private MyMatchesFragment target;

  @UiThread
  public MyMatchesFragment_ViewBinding(MyMatchesFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not an EasyRecyclerView.
    target.eRecyclerView = Utils.findRequiredViewAsType(source, R.id.eRecyclerView, "field 'eRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMatchesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eRecyclerView = null;
  }
}
