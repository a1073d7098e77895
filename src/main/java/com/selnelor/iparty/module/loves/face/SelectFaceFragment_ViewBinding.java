/*
 * ButterKnife binding that finds the four views the fragment marks with BindView in the inflated
 * layout and assigns them to its fields, then clears those fields on unbind.
 * findRequiredViewAsType fails when an id is missing or its view has another type, so the layout
 * ids and view classes must match the fragment's declarations.
 */
package com.selnelor.iparty.module.loves.face;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.DragImageView;
import com.selnelor.iparty.widget.RoundButton;

public class SelectFaceFragment_ViewBinding implements Unbinder {
    private SelectFaceFragment target;

    @UiThread
    public SelectFaceFragment_ViewBinding(SelectFaceFragment target, View source) {
        this.target = target;

        target.face_image = Utils.findRequiredViewAsType(source, R.id.face_image, "field 'face_image'", DragImageView.class);
        target.eRecyclerView = Utils.findRequiredViewAsType(source, R.id.eRecyclerView, "field 'eRecyclerView'", EasyRecyclerView.class);
        target.bt_remake = Utils.findRequiredViewAsType(source, R.id.bt_remake, "field 'bt_remake'", RoundButton.class);
        target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectFaceFragment target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.face_image = null;
        target.eRecyclerView = null;
        target.bt_remake = null;
        target.tv_next = null;
    }
}
