/*
 * Binds the activity's four view fields by id from the source view, and each lookup checks both
 * that the id exists and that the view has the expected type. unbind clears those fields and drops
 * the target, so the views can't be used afterwards.
 */
package com.selnelor.iparty.module.loves.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.ClickScaleImageview;
import com.selnelor.iparty.widget.TitleToolBar;
import com.selnelor.iparty.widget.card.CardSlidePanel;

public class FindLovesActivity_ViewBinding implements Unbinder {
    private FindLovesActivity target;

    @UiThread
    public FindLovesActivity_ViewBinding(FindLovesActivity target, View source) {
        this.target = target;

        target.btn_lovers_close = Utils.findRequiredViewAsType(source, R.id.btn_lovers_close, "field 'btn_lovers_close'", ClickScaleImageview.class);
        target.btn_lovers_like = Utils.findRequiredViewAsType(source, R.id.btn_lovers_like, "field 'btn_lovers_like'", ClickScaleImageview.class);
        target.cardSlidePanel = Utils.findRequiredViewAsType(source, R.id.cardSlidePanel, "field 'cardSlidePanel'", CardSlidePanel.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar,"field 'toolBar'", TitleToolBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindLovesActivity target = this.target;
        // A second unbind throws IllegalStateException because the target has already been cleared
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_lovers_close = null;
        target.btn_lovers_like = null;
        target.cardSlidePanel = null;
        target.toolBar = null;
    }
}
