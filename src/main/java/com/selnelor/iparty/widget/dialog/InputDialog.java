/*
 * Keeps the preset text, the length limit and the listener in fields, and builds an AlertDialog
 * around an EditText from them in onCreateDialog. setContent and setMaxLength must be called
 * before show; later calls do not reach the field already built. Confirm passes the current text,
 * which may be empty, and cancel only closes.
 */
package com.selnelor.iparty.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.widget.EditText;

import com.selnelor.iparty.R;

/**
 * Text input, preset with setContent and limited to setMaxLength characters (when above 0).
 * Confirm reports the text.
 */
public class InputDialog extends DialogFragment {
    private String content;
    private int maxLength;
    private OnConfirmListener onConfirmListener;

    public void setContent(String content) {
        this.content = content;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), "InputDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(getActivity());
        if (maxLength > 0) {
            // Replaces any existing filters with a single length limit; a maxLength of 0 or less
            // leaves the field unlimited.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (content != null) {
            input.setText(content);
            // Puts the cursor after the preset text, so typing appends to it.
            input.setSelection(input.length());
        }
        return new AlertDialog.Builder(getActivity())
                .setView(input)
                .setNegativeButton(R.string.widget_cancel, null)
                .setPositiveButton(R.string.widget_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onConfirmListener != null) {
                            // The listener is read at click time, so it can be set at any point
                            // before the user confirms.
                            onConfirmListener.onConfirm(input.getText().toString());
                        }
                    }
                })
                .create();
    }

    public interface OnConfirmListener {
        void onConfirm(String content);
    }
}
