/*
 * Implements ButterKnife's Unbinder for AboutActivity. The constructor looks up each bound view in
 * source, stores it in the activity's fields and attaches listeners that forward taps to
 * clickCheckAppVersion and clickUserAgreement. unbind reverses all of this. The constructor runs
 * once against an inflated layout, and unbind may be called only once after it.
 */
package com.selnelor.iparty.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.TitleToolBar;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View llUpgradeView;

  private View agreementView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvVersions = Utils.findRequiredViewAsType(source, R.id.tv_versions, "field 'tvVersions'", TextView.class);
    target.ivLogoText = Utils.findRequiredViewAsType(source, R.id.iv_logo_text, "field 'ivLogoText'", ImageView.class);
    target.tvVersions_ = Utils.findRequiredViewAsType(source, R.id.tv_versions_, "field 'tvVersions_'", TextView.class);
    // The upgrade row is fetched once as a plain View so the same reference can be cast for the
    // field, kept in llUpgradeView for unbind, and given the click listener.
    view = Utils.findRequiredView(source, R.id.ll_upgrade, "field 'llUpgrade' and method 'clickCheckAppVersion'");
    target.llUpgrade = Utils.castView(view, R.id.ll_upgrade, "field 'llUpgrade'", LinearLayout.class);
    llUpgradeView = view;
    // DebouncingOnClickListener filters rapid repeated taps before it calls doClick, so one burst
    // of taps starts one upgrade check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickCheckAppVersion();
      }
    });
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'agreement' and method 'clickUserAgreement'");
    target.agreement = Utils.castView(view, R.id.tv_agreement, "field 'agreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickUserAgreement();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // The first unbind clears target, so a second call fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvVersions = null;
    target.ivLogoText = null;
    target.tvVersions_ = null;
    target.llUpgrade = null;
    target.tvDes = null;
    target.agreement = null;
    target.toolbar = null;

    // Listeners are removed because the anonymous listeners capture target; leaving them on the
    // views would keep the activity reachable from the view tree.
    llUpgradeView.setOnClickListener(null);
    llUpgradeView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
