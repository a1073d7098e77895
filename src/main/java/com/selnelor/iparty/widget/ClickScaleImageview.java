/*
 * Gives press feedback by animating the scale to 0.85 on touch down and back to 1 on up or cancel,
 * each over 100 ms. ClickListener is called only for an up inside the view. super.onTouchEvent is
 * never called, so a View.OnClickListener set on this view does not fire; setClickListener is the
 * only way to get clicks.
 */
package com.selnelor.iparty.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ImageView that shrinks while pressed and reports a click to its ClickListener when released
 * inside its bounds.
 */
public class ClickScaleImageview extends AppCompatImageView {
    private ClickListener clickListener;

    public ClickScaleImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so pointer events from a second finger match no case, and only
        // the return applies.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animate().scaleX(0.85f).scaleY(0.85f).setDuration(100).start();
                break;
            case MotionEvent.ACTION_UP:
                animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                // Coordinates are relative to the view. On a 100-wide view, lifting at x = 120
                // after sliding off restores the scale but reports no click.
                if (clickListener != null && event.getX() >= 0 && event.getX() <= getWidth()
                        && event.getY() >= 0 && event.getY() <= getHeight()) {
                    clickListener.onClick(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                break;
        }
        // Always returning true keeps this view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    public interface ClickListener {
        void onClick(View view);
    }
}
