/*
 * Binds TopicDetailsActivity's toolbar and recycler view from source for ButterKnife and clears
 * both fields on unbind. No click listeners are attached, so unbind has none to remove.
 */
package com.selnelor.iparty.module.party;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.TitleToolBar;

public class TopicDetailsActivity_ViewBinding implements Unbinder {
  private TopicDetailsActivity target;

  @UiThread
  public TopicDetailsActivity_ViewBinding(TopicDetailsActivity target, View source) {
    this.target = target;

    // Throws if either id is missing under source or the view has another type, so the layout must
    // contain both views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.eRecyclerView = Utils.findRequiredViewAsType(source, R.id.eRecyclerView, "field 'eRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailsActivity target = this.target;
    // A second unbind throws here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.eRecyclerView = null;
  }
}
