/*
 * Connects an inflated task layout to the task fragment's nine display views and its next button,
 * and later reverses that. The constructor resolves each required view by id and fails if one is
 * absent or has the wrong type. It keeps the button so unbind can detach the click listener.
 * Unbind clears every bound field and may run only once.
 */
package com.selnelor.iparty.module.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.CircularImageView;

public class InteractTaskFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which makes any later unbind call throw.
     */
    private InteractTaskFragment target;

    private View viewNext;

    @UiThread
    public InteractTaskFragment_ViewBinding(final InteractTaskFragment target, View source) {
        this.target = target;

        View view;
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.ivCenter = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'ivCenter'", ImageView.class);
        target.avatarUser = Utils.findRequiredViewAsType(source, R.id.avatar_taskUser, "field 'avatarUser'", CircularImageView.class);
        target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTaskTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.taskName = Utils.findRequiredViewAsType(source, R.id.taskName, "field 'taskName'", TextView.class);
        target.taskContent = Utils.findRequiredViewAsType(source, R.id.taskContent, "field 'taskContent'", TextView.class);
        // One lookup feeds both the btn_next field and the clickNext listener, so the field and
        // the click target are always the same view.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'clickNext'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
        viewNext = view;
        // Debouncing ignores further clicks until the main thread has handled the first one, so
        // one fast double tap does not call clickNext twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickNext();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InteractTaskFragment target = this.target;
        // The guard turns a second unbind into an IllegalStateException instead of silently
        // writing nulls again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.ivCenter = null;
        target.avatarUser = null;
        target.tvTaskTitle = null;
        target.ivRight = null;
        target.tvUsername = null;
        target.tvMsg = null;
        target.taskName = null;
        target.taskContent = null;
        target.btn_next = null;

        // Detaching the listener drops the anonymous listener's reference to the fragment once the
        // view is released.
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
