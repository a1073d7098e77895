/*
 * Fills a party row holder's two timeline views, avatar and three text views by looking each id up
 * in the row view. unbind sets all six fields back to null.
 */
package com.selnelor.iparty.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.CircularImageView;
import com.selnelor.iparty.widget.TimelineView;

public class MyPartiesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MyPartiesAdapter.ViewHolder target;

    /**
     * Expected on the UI thread, as view lookups must be.
     */
    @UiThread
    public MyPartiesAdapter$ViewHolder_ViewBinding(MyPartiesAdapter.ViewHolder target, View source) {
        this.target = target;

        // timeline and yearline share the TimelineView type but come from different ids; swapping
        // the ids would swap which line shows the year.
        target.timeline = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'timeline'", TimelineView.class);
        target.yearline = Utils.findRequiredViewAsType(source, R.id.yearline, "field 'yearline'", TimelineView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircularImageView.class);
        target.partyName = Utils.findRequiredViewAsType(source, R.id.tv_party_name, "field 'partyName'", TextView.class);
        // tvTime and tvYear are separate TextViews. The adapter writes month-day into one and the
        // year into the other.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPartiesAdapter.ViewHolder target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeline = null;
        target.yearline = null;
        target.avatar = null;
        target.partyName = null;
        target.tvTime = null;
        target.tvYear = null;
    }
}
