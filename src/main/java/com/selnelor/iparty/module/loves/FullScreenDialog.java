/*
 * Full-screen dialog fragment that shows a matching result. onCreateView inflates the layout and
 * binds its views. onActivityCreated then removes the title, fills the window with a backdrop,
 * stretches the window over the whole screen and loads the current account's avatar into the first
 * avatar view with Glide. Pressing the button dismisses the dialog and finishes the host activity.
 */
package com.selnelor.iparty.module.loves;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selnelor.iparty.R;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.widget.CircularImageView;

public class FullScreenDialog extends DialogFragment {

  @BindView(R.id.desc)
  TextView desc;
  @BindView(R.id.btn)
  TextView btn;
  @BindView(R.id.userAvatar1)
  CircularImageView userAvatar1;
  @BindView(R.id.userAvatar2)
  CircularImageView userAvatar2;

  @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_matching_result_layout, container, false);
    ButterKnife.bind(this, view);

    return view;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    // requestFeature must run before the dialog's content is set, which is why it comes before
    // super.onActivityCreated.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    super.onActivityCreated(savedInstanceState);
    // translucent black backdrop
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0xE0000000));

    // With MATCH_PARENT in both directions, the dialog window covers the whole screen instead of
    // wrapping its content.
    getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    // The avatar address comes from the stored account preferences, so userAvatar2 is left as the
    // layout defines it.
    String imgUrl = XApp.getInstance().getAppComponent().accountPreference().getAvater();
    Glide.with(getActivity()).load(imgUrl).into(userAvatar1);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  @OnClick(R.id.btn)
  public void onViewClicked() {
    dismiss();
    getActivity().finish();
  }
}
