/*
 * Binds a SettingActivity's toolbar, logout button, two checkboxes and cache-size text to views
 * under a source view, and routes clicks on three views to exitLogin, modifyPassword and
 * clearCache. Each clicked view is kept in its own field so that unbind can detach its listener.
 * unbind then clears every bound field and refuses a second call.
 */
package com.selnelor.iparty.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.TitleToolBar;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View exitLoginView;

  private View passwordView;

  private View clearCacheView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    // The logout button is both a field and a click target, so it is fetched once, cast for the
    // field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_exit_login, "field 'btn_exit_login' and method 'exitLogin'");
    target.btn_exit_login = Utils.castView(view, R.id.btn_exit_login, "field 'btn_exit_login'", Button.class);
    exitLoginView = view;
    // The debounced listeners suppress rapid repeat clicks, so a double tap does not start logout
    // or cache clearing twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitLogin();
      }
    });
    target.setting_sound = Utils.findRequiredViewAsType(source, R.id.setting_sound, "field 'setting_sound'", CheckBox.class);
    target.setting_shake = Utils.findRequiredViewAsType(source, R.id.setting_shake, "field 'setting_shake'", CheckBox.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    // setting_pwd and setting_clearCache have no fields in the activity; only their listeners and
    // the references needed to remove them are kept.
    view = Utils.findRequiredView(source, R.id.setting_pwd, "method 'modifyPassword'");
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clearCache, "method 'clearCache'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCache();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // target doubles as the bound flag: the first unbind sets it to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btn_exit_login = null;
    target.setting_sound = null;
    target.setting_shake = null;
    target.tvCacheSize = null;

    exitLoginView.setOnClickListener(null);
    exitLoginView = null;
    passwordView.setOnClickListener(null);
    passwordView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
  }
}
