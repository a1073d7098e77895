/*
 * Builds a title-less dialog in code, with a progress bar and a message view in a horizontal row.
 * One instance is cached per Context in a static WeakHashMap of weak references, so the cache
 * holds neither the context key nor the dialog value strongly.
 */
package com.selnelor.iparty.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Loading dialog with an optional message. Every factory returns the one dialog of the given
 * context, so a later call with the same context (for example to dismiss) reaches the dialog an
 * earlier call showed.
 */
public class LoadingDialog extends Dialog {
    private static final WeakHashMap<Context, WeakReference<LoadingDialog>> DIALOGS = new WeakHashMap<>();
    private final TextView messageView;

    private LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels by display density; density 2.0 gives 32 px, and the cast
        // truncates any fraction.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setPadding(padding, 0, 0, 0);
        layout.addView(messageView);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog getInstance(Context context) {
        // A missing entry and a reference whose dialog was collected both lead to a new dialog,
        // which replaces the entry for that context.
        WeakReference<LoadingDialog> ref = DIALOGS.get(context);
        LoadingDialog dialog = ref == null ? null : ref.get();
        if (dialog == null) {
            dialog = new LoadingDialog(context);
            DIALOGS.put(context, new WeakReference<>(dialog));
        }
        return dialog;
    }

    /**
     * with, newInstance, from and create are aliases; none of them returns a separate dialog.
     */
    public static LoadingDialog with(Context context) {
        return getInstance(context);
    }

    public static LoadingDialog newInstance(Context context) {
        return getInstance(context);
    }

    public static LoadingDialog from(Context context) {
        return getInstance(context);
    }

    public static LoadingDialog create(Context context) {
        return getInstance(context);
    }

    public void show(String message) {
        messageView.setText(message);
        // An empty or null message hides the text view so only the spinner shows. show() is
        // skipped while the dialog is already showing, so repeated calls just update the text.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        if (!isShowing()) {
            show();
        }
    }

    public void showLoading(String message) {
        show(message);
    }

    public void showMessage(String message) {
        show(message);
    }

    public void hideLoading() {
        dismiss();
    }

    public void dismissLoading() {
        dismiss();
    }

    public void setCancelableOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }
}
