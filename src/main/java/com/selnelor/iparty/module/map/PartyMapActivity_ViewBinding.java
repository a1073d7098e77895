/*
 * ButterKnife binding for PartyMapActivity. The constructor looks up the required views in the
 * source view, assigns them to the activity's fields and attaches a debounced click listener that
 * calls goMap(). unbind() clears those fields and the listener, using the mapButtonView reference
 * kept for that purpose.
 */
package com.selnelor.iparty.module.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.TitleToolBar;

public class PartyMapActivity_ViewBinding implements Unbinder {
  private PartyMapActivity target;

  @UiThread
  public PartyMapActivity_ViewBinding(PartyMapActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different type; the
    // string names the field in that message.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
      target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);

    View view;
    view = Utils.findRequiredView(source, R.id.mapButton, "field 'mapButton' and method 'goMap'");
    target.mapButton = Utils.castView(view, R.id.mapButton, "field 'mapButton'", Button.class);
    mapButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PartyMapActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
      target.toolbar = null;

    target.mapButton = null;

    // The click listener is removed so the button no longer reaches the activity after unbinding.
    mapButtonView.setOnClickListener(null);
    mapButtonView = null;
  }

  private View mapButtonView;
}
