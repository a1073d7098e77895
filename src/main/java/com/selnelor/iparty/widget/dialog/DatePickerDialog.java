/*
 * Builds an AlertDialog around a DatePicker capped at the current time, and on confirm formats the
 * chosen date into three strings for the listener. Cancel only closes.
 */
package com.selnelor.iparty.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;

import com.selnelor.iparty.R;

import java.util.Locale;

/**
 * Date picker (up to today). Confirm reports the year and the zero-padded month and day, e.g.
 * "1990", "07", "15".
 */
public class DatePickerDialog extends DialogFragment {
    private OnDateSelectedListener onDateSelectedListener;

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), "DatePickerDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker picker = new DatePicker(getActivity());
        // Hides the calendar so only the spinners show.
        picker.setCalendarViewShown(false);
        // Read when the dialog is built, so the cap is the moment the dialog opened and later
        // dates cannot be chosen.
        picker.setMaxDate(System.currentTimeMillis());
        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setNegativeButton(R.string.widget_cancel, null)
                .setPositiveButton(R.string.widget_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onDateSelectedListener != null) {
                            // getMonth counts from 0, hence the +1: a July date gives 6 and is
                            // reported as "07". Locale.US keeps the digits ASCII under any device
                            // locale. The year is not padded.
                            onDateSelectedListener.onDateSelected(String.valueOf(picker.getYear()),
                                    String.format(Locale.US, "%02d", picker.getMonth() + 1),
                                    String.format(Locale.US, "%02d", picker.getDayOfMonth()));
                        }
                    }
                })
                .create();
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String year, String month, String day);
    }
}
