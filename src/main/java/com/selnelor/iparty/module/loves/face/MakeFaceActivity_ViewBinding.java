/*
 * Binds MakeFaceActivity's toolbar and frame container: the constructor looks each up by id in the
 * source view and assigns it, and unbind nulls both fields and clears the target, so a second
 * unbind throws IllegalStateException.
 */
package com.selnelor.iparty.module.loves.face;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.TitleToolBar;

public class MakeFaceActivity_ViewBinding implements Unbinder {
    private MakeFaceActivity target;

    @UiThread
    public MakeFaceActivity_ViewBinding(MakeFaceActivity target, View source) {
        this.target = target;

        // Both ids must exist in the layout with views of the matching types, or the lookup
        // throws.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
        target.frameContainer = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frameContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MakeFaceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.frameContainer = null;
    }
}
