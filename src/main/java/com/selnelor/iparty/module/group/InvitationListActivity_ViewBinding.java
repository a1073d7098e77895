/*
 * ButterKnife binding for InvitationListActivity. The constructor finds the toolbar and the
 * EasyRecyclerView in the source view, requiring each one to be present and of the stated type,
 * and stores them in the activity's fields. unbind nulls those fields and the stored target.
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

public class InvitationListActivity_ViewBinding implements Unbinder {
  private InvitationListActivity target;

  @UiThread
  public InvitationListActivity_ViewBinding(InvitationListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.eRecyclerView = Utils.findRequiredViewAsType(source, R.id.eRecyclerView, "field 'eRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationListActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.eRecyclerView = null;
  }
}
