/*
 * Finds the activity's recycler view and toolbar by id inside a given root view and assigns them
 * to its fields. unbind clears those fields again and may be called only once.
 */
package com.selnelor.iparty.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.TitleToolBar;

public class MyPartiesActivity_ViewBinding implements Unbinder {
    private MyPartiesActivity target;

    @UiThread
    public MyPartiesActivity_ViewBinding(MyPartiesActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted field name is used in that error message.
        target.eRecyclerView = Utils.findRequiredViewAsType(source, R.id.eRecyclerView, "field 'eRecyclerView'", EasyRecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPartiesActivity target = this.target;
        // A second unbind throws. target is cleared before the fields, so this binding no longer
        // holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.eRecyclerView = null;
        target.toolbar = null;
    }
}
