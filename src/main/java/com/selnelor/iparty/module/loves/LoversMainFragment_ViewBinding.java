/*
 * Finds the swipe refresh view and the RecyclerView by id in the source view and assigns them to
 * the fragment's fields, failing when either is missing or has the wrong type. unbind clears both
 * fields and the target.
 */
package com.selnelor.iparty.module.loves;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.SwipeRefreshView;

public class LoversMainFragment_ViewBinding implements Unbinder {
  private LoversMainFragment target;

  @UiThread
  public LoversMainFragment_ViewBinding(LoversMainFragment target, View source) {
    this.target = target;

    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'swipeRefreshView'", SwipeRefreshView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoversMainFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshView = null;
    target.recyclerView = null;
  }
}
