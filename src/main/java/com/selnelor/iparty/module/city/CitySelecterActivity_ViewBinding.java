/*
 * Binds five views of CitySelecterActivity by id when built, using findRequiredViewAsType, which
 * fails at once when a view is absent or of the wrong type. The hot-city grid is not bound here
 * because it lives in a separately inflated header. unbind clears the same fields and can run only
 * once per binding.
 */
package com.selnelor.iparty.module.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;
import com.selnelor.iparty.base.widget.ClearEditText;
import com.selnelor.iparty.base.widget.SideBar;
import com.selnelor.iparty.widget.TitleToolBar;

public class CitySelecterActivity_ViewBinding implements Unbinder {
    private CitySelecterActivity target;

    @UiThread
    public CitySelecterActivity_ViewBinding(CitySelecterActivity target, View source) {
        this.target = target;

        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
        target.mClearEditText = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'mClearEditText'", ClearEditText.class);
        target.sortListView = Utils.findRequiredViewAsType(source, R.id.country_lvcountry, "field 'sortListView'", ListView.class);
        target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CitySelecterActivity target = this.target;
        // target is nulled before the fields are cleared, so a second unbind call reaches this
        // throw instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sideBar = null;
        target.toolbar = null;
        target.mClearEditText = null;
        target.sortListView = null;
        target.dialog = null;
    }
}
