/*
 * Wraps a NumberPicker bounded to 140–220 in an AlertDialog titled "cm" and, on confirm, passes
 * the chosen value to the listener as a string; cancel only closes. Every build starts at 170, not
 * at the previous choice.
 */
package com.selnelor.iparty.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.NumberPicker;

import com.selnelor.iparty.R;

/**
 * Height picker in centimetres (140 to 220, starting at 170). Confirm reports the number, e.g.
 * "175".
 */
public class HeightPickerDialog extends DialogFragment {
    private OnHeightSelectedListener onHeightSelectedListener;

    public void setOnHeightSelectedListener(OnHeightSelectedListener onHeightSelectedListener) {
        this.onHeightSelectedListener = onHeightSelectedListener;
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), "HeightPickerDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(140);
        picker.setMaxValue(220);
        picker.setValue(170);
        // Stops the wheel at the bounds instead of cycling from 220 back to 140.
        picker.setWrapSelectorWheel(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle("cm")
                .setView(picker)
                .setNegativeButton(R.string.widget_cancel, null)
                .setPositiveButton(R.string.widget_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onHeightSelectedListener != null) {
                            // Reports the value as a decimal string. The field is read at click
                            // time, so a listener set after the dialog was built is still used.
                            onHeightSelectedListener.onHeightSelected(String.valueOf(picker.getValue()));
                        }
                    }
                })
                .create();
    }

    public interface OnHeightSelectedListener {
        void onHeightSelected(String height);
    }
}
