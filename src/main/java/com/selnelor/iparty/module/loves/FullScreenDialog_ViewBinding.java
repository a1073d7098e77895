/*
 * Binds a FullScreenDialog's four views from a source view and routes button clicks to
 * onViewClicked through a debouncing listener. The button is looked up once as a plain View, cast
 * to TextView for the field, and also kept here so that unbind can remove its listener. unbind
 * clears the four fields, detaches the listener and drops the dialog reference. A second call to
 * unbind throws IllegalStateException.
 */
package com.selnelor.iparty.module.loves;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.CircularImageView;

public class FullScreenDialog_ViewBinding implements Unbinder {
  private FullScreenDialog target;

  private View btnView;

  @UiThread
  public FullScreenDialog_ViewBinding(final FullScreenDialog target, View source) {
    this.target = target;

    View view;
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    // castView throws if the view under R.id.btn is not a TextView, so a mismatch fails at bind
    // time rather than on first use.
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", TextView.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.userAvatar1 = Utils.findRequiredViewAsType(source, R.id.userAvatar1, "field 'userAvatar1'", CircularImageView.class);
    target.userAvatar2 = Utils.findRequiredViewAsType(source, R.id.userAvatar2, "field 'userAvatar2'", CircularImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FullScreenDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before clearing the views makes any later unbind fail at the check above.
    this.target = null;

    target.desc = null;
    target.btn = null;
    target.userAvatar1 = null;
    target.userAvatar2 = null;

    btnView.setOnClickListener(null);
    btnView = null;
  }
}
