/*
 * Looks up LauncherActivity's two logo image views in the source view and stores them in its
 * fields, keeping the target so unbind can null those fields later. A second unbind throws
 * IllegalStateException because the target has already been cleared.
 */
package com.selnelor.iparty.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;

  @UiThread
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not an ImageView, so a
    // layout mismatch fails at bind time.
    target.launcherLogo = Utils.findRequiredViewAsType(source, R.id.launcherLogo, "field 'launcherLogo'", ImageView.class);
    target.iv_market_logo = Utils.findRequiredViewAsType(source, R.id.iv_market_logo, "field 'iv_market_logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LauncherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.launcherLogo = null;
    target.iv_market_logo = null;
  }
}
