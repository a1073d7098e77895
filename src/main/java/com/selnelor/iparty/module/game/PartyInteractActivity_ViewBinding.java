/*
 * Looks up the activity's toolbar and fragment frame by id and assigns them to its fields, failing
 * at bind time if either is absent or of the wrong type. Unbind nulls both fields and may run only
 * once.
 */
package com.selnelor.iparty.module.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.TitleToolBar;

public class PartyInteractActivity_ViewBinding implements Unbinder {
    private PartyInteractActivity target;

    @UiThread
    public PartyInteractActivity_ViewBinding(PartyInteractActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
        target.frameContainer = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frameContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PartyInteractActivity target = this.target;
        // Clearing target before nulling the fields makes a repeated unbind throw instead of
        // succeeding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.frameContainer = null;
    }
}
