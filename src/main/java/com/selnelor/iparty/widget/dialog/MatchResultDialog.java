/*
 * A plain Dialog built from a fixed layout rather than a DialogFragment, which callers fill in
 * piece by piece. setLoading shows it and toggles the spinner, and setMatchResult or the
 * individual setters fill in the text and avatar. On a tap, only the close button does anything,
 * through the listener the caller gives it.
 */
package com.selnelor.iparty.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnelor.iparty.R;
import com.selnelor.iparty.model.response.LoversSignResponse;
import com.selnelor.iparty.widget.CircularImageView;

/**
 * Match result of the lovers search: the other's avatar, a message, a spinner while the result
 * is pending, and a close button. Setting the loading state shows the dialog.
 */
public class MatchResultDialog extends Dialog {
    private final CircularImageView avatarView;
    private final TextView messageView;
    private final ProgressBar progressBar;
    private final TextView closeButton;

    public MatchResultDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_match_result);
        avatarView = (CircularImageView) findViewById(R.id.iv_match_avatar);
        messageView = (TextView) findViewById(R.id.tv_match_message);
        progressBar = (ProgressBar) findViewById(R.id.pb_match_loading);
        closeButton = (TextView) findViewById(R.id.tv_match_close);
        // Back presses and outside taps do not close it, so closing depends on the listener given
        // to setCloseClickListener.
        setCancelable(false);
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        // The first call shows the dialog; later calls only switch the spinner between visible and
        // gone.
        if (!isShowing()) {
            show();
        }
    }

    public void setAvatar(String url) {
        // Glide shows the default avatar while the image loads, and dontAnimate skips the fade-in.
        Glide.with(getContext()).load(url).placeholder(R.drawable.avatar_default).dontAnimate().into(avatarView);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Shows the reply's text, its button label (if any) on the close button and the user's avatar.
     */
    public void setMatchResult(LoversSignResponse response) {
        setMessage(response.text);
        // An empty or null label keeps the close button's current text.
        if (!TextUtils.isEmpty(response.button)) {
            closeButton.setText(response.button);
        }
        // Without a user, the avatar stays as it was.
        if (response.user != null) {
            setAvatar(response.user.avatar);
        }
    }
}
