/*
 * Stores the item labels in the arguments and shows them through AlertDialog.setItems. The click
 * callback turns the tapped position into its row view and passes both to the listener. Closing
 * after a tap is AlertDialog's own behaviour for plain item lists.
 */
package com.selnelor.iparty.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

/**
 * List of choices; a tap reports the item's index and row view, then the dialog closes.
 */
public class ListDialog extends DialogFragment {
    private ListDialogItemListener itemListener;

    public static ListDialog newInstance(String[] items) {
        ListDialog dialog = new ListDialog();
        Bundle args = new Bundle();
        // The labels travel in the arguments, while the listener is only a field.
        args.putStringArray("items", items);
        dialog.setArguments(args);
        return dialog;
    }

    public void setItemListener(ListDialogItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setOnItemClickListener(ListDialogItemListener itemListener) {
        setItemListener(itemListener);
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), "ListDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(getArguments().getStringArray("items"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (itemListener != null) {
                            ListView list = ((AlertDialog) dialog).getListView();
                            // getChildAt counts only the rows on screen, so the position is made
                            // relative to the first visible row: with row 5 at the top, a tap on
                            // item 7 gives child 2.
                            itemListener.onItemClick(which, list.getChildAt(which - list.getFirstVisiblePosition()));
                        }
                    }
                })
                .create();
    }

    public interface ListDialogItemListener {
        void onItemClick(int index, View itemView);
    }
}
