/*
 * Modal rating prompt built from the dialog_score layout, holding a RatingView and two text
 * buttons. Views are bound in onCreate, on the first show, and the window is stretched to full
 * width. showRating stores the listener and shows the dialog; either button dismisses it, and only
 * the confirm button reports the rating.
 */
package com.selnelor.iparty.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selnelor.iparty.R;

public class RatingDialog extends Dialog implements View.OnClickListener {


    private RatingView ratingBar;
    private TextView cancelView;
    private TextView confirmView;

    private OnRatingListener listener;

    public RatingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_score);
        bindViews();

    }

    private void bindViews() {
        ratingBar = (RatingView) findViewById(R.id.ratingBar);

        cancelView = (TextView) findViewById(R.id.tv_cancle);
        confirmView = (TextView) findViewById(R.id.tv_score);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        setFullWidth();
    }

    private void setFullWidth() {
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Must run after setContentView; otherwise the window keeps its default width.
        window.setAttributes(p);
    }

    /**
     * Each call replaces the earlier listener, so only the latest caller is told of a rating.
     */
    public void showRating(OnRatingListener listener) {
        this.listener = listener;
        show();
    }

    @Override
    public void onClick(View v) {
        // Cancel, or confirm without a listener, only dismisses.
        if (v.getId() == R.id.tv_score && listener != null) {
            listener.onRate(ratingBar.getRating());
        }
        dismiss();
    }

    public interface OnRatingListener {
        void onRate(float rating);
    }


}
