/*
 * Connects MyHougongActivity's tab layout, view pager and toolbar fields to views found by id
 * under a source view, and sets them back to null on unbind. Each lookup throws if its view is
 * absent or has another type, so a successful bind leaves all three fields non-null. The target is
 * cleared before the fields, so a second unbind throws IllegalStateException.
 */
package com.selnelor.iparty.module.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.TextTabLayout;
import com.selnelor.iparty.widget.TitleToolBar;

public class MyHougongActivity_ViewBinding implements Unbinder {
  private MyHougongActivity target;

  @UiThread
  public MyHougongActivity_ViewBinding(MyHougongActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TextTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHougongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.toolbar = null;
  }
}
