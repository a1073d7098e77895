/*
 * Connects an inflated sign-in layout to the fragment's view fields and to its three click
 * handlers, and later undoes that wiring. The constructor looks up each required view by id and
 * assigns it to the fragment. It also keeps the three clickable views so that unbind can detach
 * their listeners. Unbind clears the fragment's fields and those listeners, and it succeeds only
 * once per binding.
 */
package com.selnelor.iparty.module.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;

public class InteractSignInFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call finds null and throws.
     */
    private InteractSignInFragment target;

    private View viewReset;
    private View viewGameTrue;
    private View viewGameWolf;

    @UiThread
    public InteractSignInFragment_ViewBinding(final InteractSignInFragment target, View source) {
        this.target = target;

        View view;
        target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
        // The reset button is fetched once as a plain View, so the same reference serves both the
        // typed field and the click listener.
        view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'clickResetTask'");
        target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", Button.class);
        viewReset = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first one, so a fast double tap reaches clickResetTask once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickResetTask();
            }
        });
        target.gameInfo = Utils.findRequiredViewAsType(source, R.id.tv_game_info, "field 'gameInfo'", TextView.class);
        target.game_title = Utils.findRequiredViewAsType(source, R.id.game_title_text, "field 'game_title'", TextView.class);
        target.game_select_view = Utils.findRequiredViewAsType(source, R.id.game_select_view, "field 'game_select_view'", LinearLayout.class);
        target.signin_men_head = Utils.findRequiredViewAsType(source, R.id.signin_men_head, "field 'signin_men_head'", LinearLayout.class);
        target.signin_women_head = Utils.findRequiredViewAsType(source, R.id.signin_women_head, "field 'signin_women_head'", LinearLayout.class);
        // The two game buttons have no field on the fragment; only their listeners are bound, so
        // these stored references exist for unbind alone.
        view = Utils.findRequiredView(source, R.id.btn_gametrue, "method 'clickGameTrue'");
        viewGameTrue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickGameTrue();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_gamewolf, "method 'clickGameWolf'");
        viewGameWolf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickGameWolf();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InteractSignInFragment target = this.target;
        // Reading target into a local and nulling the field first makes a repeated unbind fail
        // fast instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnStart = null;
        target.btnReset = null;
        target.gameInfo = null;
        target.game_title = null;
        target.game_select_view = null;
        target.signin_men_head = null;
        target.signin_women_head = null;

        // Removing the listeners stops the views from holding anonymous listeners that reference
        // the fragment after the bindings are cleared.
        viewReset.setOnClickListener(null);
        viewReset = null;
        viewGameTrue.setOnClickListener(null);
        viewGameTrue = null;
        viewGameWolf.setOnClickListener(null);
        viewGameWolf = null;
    }
}
