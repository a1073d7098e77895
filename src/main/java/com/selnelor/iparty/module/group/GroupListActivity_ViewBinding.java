/*
 * Assigns GroupListActivity's toolbar and mRecyclerView from the root view, and nulls them again
 * on unbind. Each lookup fails if the id is missing or the view is of another type.
 */
package com.selnelor.iparty.module.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.TitleToolBar;

public class GroupListActivity_ViewBinding implements Unbinder {
  private GroupListActivity target;

  @UiThread
  public GroupListActivity_ViewBinding(GroupListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.eRecyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupListActivity target = this.target;
    // Nulling target on the first unbind makes a second call throw instead of silently running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRecyclerView = null;
  }
}
