/*
 * Finds the required FlowTagLayout under the source view and stores it in the activity's flowTag
 * field. unbind clears that field and the reference to the activity, and a second call throws
 * IllegalStateException.
 */
package com.selnelor.iparty.module.impression;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.FlowTagLayout;

public class SelectTagActivity_ViewBinding implements Unbinder {
  private SelectTagActivity target;

  @UiThread
  public SelectTagActivity_ViewBinding(SelectTagActivity target, View source) {
    this.target = target;

    target.flowTag = Utils.findRequiredViewAsType(source, R.id.flowTag, "field 'flowTag'", FlowTagLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SelectTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowTag = null;
  }
}
