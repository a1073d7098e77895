/*
 * Lists Poller entries through an ArrayAdapter over the dialog's own list; each row shows an
 * avatar loaded with Glide and the nickname. The title shows the number of entries. setPollers
 * fills the list before show, and the single confirm button only closes the dialog.
 */
package com.selnelor.iparty.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnelor.iparty.R;
import com.selnelor.iparty.model.entities.Poller;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the users who liked a photo: avatar and nickname.
 */
public class PollerDialog extends DialogFragment {
    private final List<Poller> pollers = new ArrayList<>();

    public static PollerDialog newInstance() {
        return new PollerDialog();
    }

    /**
     * Copies the entries into the dialog's own list, so later changes to the caller's list do not
     * appear; null clears it. Returns this so the call can be chained with show.
     */
    public PollerDialog setPollers(List<Poller> list) {
        pollers.clear();
        if (list != null) {
            pollers.addAll(list);
        }
        return this;
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), "PollerDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Backed by the field itself, so the adapter sees whatever setPollers left there when the
        // dialog is built.
        ArrayAdapter<Poller> adapter = new ArrayAdapter<Poller>(getActivity(), R.layout.item_poller, pollers) {
            @NonNull
            @Override
            public View getView(int position, View view, @NonNull ViewGroup parent) {
                // Inflates a row only when no recycled row is offered; a recycled row has its name
                // and avatar bound again.
                if (view == null) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_poller, parent, false);
                }
                Poller poller = getItem(position);
                ((TextView) view.findViewById(R.id.tv_poller_name)).setText(poller.nickname);
                Glide.with(getContext()).load(poller.avatar).placeholder(R.drawable.avatar_default).dontAnimate()
                        .into((ImageView) view.findViewById(R.id.iv_poller_avatar));
                return view;
            }
        };
        // The number of entries is formatted into the widget_pollers string for the title.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.widget_pollers, pollers.size()))
                .setAdapter(adapter, null)
                .setPositiveButton(R.string.widget_confirm, null)
                .create();
    }
}
