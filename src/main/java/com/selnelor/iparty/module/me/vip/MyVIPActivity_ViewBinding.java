/*
 * Connects MyVIPActivity's toolbar, three text views and two buttons to views under a source view,
 * and routes clicks on both buttons to the activity's onClick. The button views are also kept here
 * so unbind can detach their listeners after clearing the activity's fields.
 */
package com.selnelor.iparty.module.me.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.TitleToolBar;

public class MyVIPActivity_ViewBinding implements Unbinder {
  private MyVIPActivity target;

  private View btChargeView;

  private View btUpView;

  @UiThread
  public MyVIPActivity_ViewBinding(final MyVIPActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    View view;
    // The untyped lookup is used because the same view also gets a click listener; castView then
    // checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.bt_charge, "field 'bt_charge' and method 'onClick'");
    target.bt_charge = Utils.castView(view, R.id.bt_charge, "field 'bt_charge'", Button.class);
    btChargeView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap sends one charge request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_up, "field 'bt_up' and method 'onClick'");
    target.bt_up = Utils.castView(view, R.id.bt_up, "field 'bt_up'", Button.class);
    btUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVIPActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_money = null;
    target.bt_charge = null;
    target.tv_date = null;
    target.bt_up = null;
    target.tv_info = null;

    // Listeners are removed last, using the saved button views, because the activity's button
    // fields are already null at this point.
    btChargeView.setOnClickListener(null);
    btChargeView = null;
    btUpView.setOnClickListener(null);
    btUpView = null;
  }
}
