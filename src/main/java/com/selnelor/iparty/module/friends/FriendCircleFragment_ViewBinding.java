/*
 * Binds the fragment's EasyRecyclerView from its inflated layout, throwing if the recyclerView id
 * is missing or has another type, and nulls the field on unbind.
 */
package com.selnelor.iparty.module.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.selnelor.iparty.R;

public class FriendCircleFragment_ViewBinding implements Unbinder {
  private FriendCircleFragment target;

  @UiThread
  public FriendCircleFragment_ViewBinding(FriendCircleFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendCircleFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
