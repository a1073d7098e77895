/*
 * A DialogFragment around an AlertDialog: the texts travel in the arguments bundle, and the
 * listeners live in fields set by chained setters. onCreateDialog reads the texts and falls back
 * to the confirm and cancel strings where they are missing. The show listener then replaces each
 * button's click handling with bind, which calls the listener and then dismisses. Listeners are
 * read when the dialog appears, so they must be set before then.
 */
package com.selnelor.iparty.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.selnelor.iparty.R;

/**
 * Message with a positive and an optional negative button (none when its text is null or
 * empty). A button runs its listener with the button view, then the dialog closes. The listener
 * setters differ only in name: the positive ones and the negative ones each set the same listener.
 */
public class ConfirmDialog extends DialogFragment {
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    /**
     * The buttons show the default confirm and cancel words.
     */
    public static ConfirmDialog newInstance(String message) {
        ConfirmDialog dialog = newInstance(null, null, message);
        // Writes into the bundle that the three-argument form has just attached; onCreateDialog
        // reads this flag to put the cancel string on the negative button.
        dialog.getArguments().putBoolean("defaults", true);
        return dialog;
    }

    /**
     * A null positive text shows the confirm string; a null or empty negative text leaves the
     * negative button out.
     */
    public static ConfirmDialog newInstance(String positive, String negative, String message) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString("positive", positive);
        args.putString("negative", negative);
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    public static ConfirmDialog create(String positive, String negative, String message) {
        return newInstance(positive, negative, message);
    }

    public ConfirmDialog setOnConfirmListener(View.OnClickListener listener) {
        positiveListener = listener;
        return this;
    }

    public ConfirmDialog setOnClickListener(View.OnClickListener listener) {
        return setOnConfirmListener(listener);
    }

    public ConfirmDialog setOnPositiveListener(View.OnClickListener listener) {
        return setOnConfirmListener(listener);
    }

    public ConfirmDialog setPositiveListener(View.OnClickListener listener) {
        return setOnConfirmListener(listener);
    }

    public ConfirmDialog setConfirmListener(View.OnClickListener listener) {
        return setOnConfirmListener(listener);
    }

    public ConfirmDialog setOnConfirmClickListener(View.OnClickListener listener) {
        return setOnConfirmListener(listener);
    }

    public ConfirmDialog setCancelListener(View.OnClickListener listener) {
        negativeListener = listener;
        return this;
    }

    public ConfirmDialog setOnNegativeListener(View.OnClickListener listener) {
        return setCancelListener(listener);
    }

    public ConfirmDialog setNegativeListener(View.OnClickListener listener) {
        return setCancelListener(listener);
    }

    /**
     * Sets both listeners at once; a null negative listener still leaves a button that only closes
     * the dialog.
     */
    public ConfirmDialog setListeners(View.OnClickListener positive, View.OnClickListener negative) {
        positiveListener = positive;
        return setCancelListener(negative);
    }

    public void show(FragmentActivity activity) {
        // Shown under a fixed tag, so the instance can be found by that tag in the fragment
        // manager.
        show(activity.getSupportFragmentManager(), "ConfirmDialog");
    }

    public void showDialog(FragmentActivity activity) {
        show(activity);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Bundles from the three-argument form lack this key, so getBoolean returns false for
        // them.
        boolean defaults = args.getBoolean("defaults");
        String positive = args.getString("positive");
        String negative = defaults ? getString(R.string.widget_cancel) : args.getString("negative");
        // The buttons are created with null handlers, which onShow replaces; binding waits for the
        // show listener because the buttons exist only once the dialog is shown.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(args.getString("message"))
                .setPositiveButton(positive == null ? getString(R.string.widget_confirm) : positive, null)
                .create();
        if (!TextUtils.isEmpty(negative)) {
            // Added after create() through setButton; the null listener is cast to select the
            // DialogInterface overload.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negative, (DialogInterface.OnClickListener) null);
        }
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                bind(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveListener);
                // Without a negative button, getButton returns null and bind does nothing.
                bind(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeListener);
            }
        });
        return dialog;
    }

    private void bind(View button, final View.OnClickListener listener) {
        if (button == null) {
            return;
        }
        // Replacing the button's click listener also replaces the dialog's automatic close, so the
        // dismiss happens here after the listener runs. dismissAllowingStateLoss closes the dialog
        // even if the activity's state has already been saved.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismissAllowingStateLoss();
            }
        });
    }
}
