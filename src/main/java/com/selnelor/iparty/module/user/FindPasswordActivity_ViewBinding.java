/*
 * Connects FindPasswordActivity's six view fields to the views with matching ids under the given
 * root, and clears them again on unbind.
 */
package com.selnelor.iparty.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.TitleToolBar;

public class FindPasswordActivity_ViewBinding implements Unbinder {
    private FindPasswordActivity target;

    @UiThread
    public FindPasswordActivity_ViewBinding(FindPasswordActivity target, View source) {
        this.target = target;

        // A missing view, or one of the wrong type, makes the lookup throw. The quoted text names
        // the field in that error.
        target.tilNumber = Utils.findRequiredViewAsType(source, R.id.til_number, "field 'tilNumber'", EditText.class);
        target.tilCode = Utils.findRequiredViewAsType(source, R.id.til_code, "field 'tilCode'", EditText.class);
        target.tilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'tilPassword'", EditText.class);
        target.btnCode = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'btnCode'", Button.class);
        target.btnModify = Utils.findRequiredViewAsType(source, R.id.btn_modify, "field 'btnModify'", Button.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindPasswordActivity target = this.target;
        // unbind works once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the guard above catches any repeated call.
        this.target = null;

        target.tilNumber = null;
        target.tilCode = null;
        target.tilPassword = null;
        target.btnCode = null;
        target.btnModify = null;
        target.toolbar = null;
    }
}
