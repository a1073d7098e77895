/*
 * Binds the four views CameraPreviewFragment uses: the constructor finds each by id in the
 * inflated layout and assigns it to the fragment's field, and unbind sets those fields back to
 * null.
 */
package com.selnelor.iparty.module.loves.face;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.cameraview.CameraView;
import com.selnelor.iparty.R;

public class CameraPreviewFragment_ViewBinding implements Unbinder {
    private CameraPreviewFragment target;

    @UiThread
    public CameraPreviewFragment_ViewBinding(CameraPreviewFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or
        // its view has a different type, so the layout must hold all four views.
        target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'mCameraView'", CameraView.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.take_picture, "field 'fab'", FloatingActionButton.class);
        target.rbt_imageselect = Utils.findRequiredViewAsType(source, R.id.rbt_imageselect, "field 'rbt_imageselect'", RadioButton.class);
        target.rbt_camera_reverse = Utils.findRequiredViewAsType(source, R.id.rbt_camera_reverse, "field 'rbt_camera_reverse'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraPreviewFragment target = this.target;
        // unbind works once: the target is cleared before the fields, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCameraView = null;
        target.fab = null;
        target.rbt_imageselect = null;
        target.rbt_camera_reverse = null;
    }
}
