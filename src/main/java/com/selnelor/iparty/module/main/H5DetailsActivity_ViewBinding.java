/*
 * Implements ButterKnife's Unbinder for H5DetailsActivity. The constructor finds the toolbar,
 * bridge WebView and progress bar in source and stores them in the activity's fields, throwing if
 * any is missing or has the wrong type. unbind nulls them again. No listeners are set here;
 * initView attaches its own.
 */
package com.selnelor.iparty.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjhrq1991.library.BridgeWebView;
import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.TitleToolBar;

public class H5DetailsActivity_ViewBinding implements Unbinder {
  private H5DetailsActivity target;

  @UiThread
  public H5DetailsActivity_ViewBinding(H5DetailsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BridgeWebView.class);
    target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5DetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.toolbar = null;
    target.webView = null;
    target.myProgressBar = null;
  }
}
