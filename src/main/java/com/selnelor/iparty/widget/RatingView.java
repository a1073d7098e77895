/*
 * Draws five stars side by side, each in an equal cell, and fills the first ones by the rating
 * rounded to whole stars. Each star is rebuilt as a ten-point path in onDraw. When the view is
 * clickable, a touch sets a whole-number rating from the finger's x position.
 */
package com.selnelor.iparty.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selnelor.iparty.R;

/**
 * Five stars; the first rating stars are filled. When clickable, touching the view sets the rating
 * to the star under the finger (1 to 5).
 */
public class RatingView extends View {
    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * May be fractional or outside 1 to 5 when set in code; drawing rounds it, and touch only sets
     * 1 to 5.
     */
    private float rating;

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 28 dp per star, so the natural size is 140 by 28 dp.
        int size = (int) (getResources().getDisplayMetrics().density * 28);
        setMeasuredDimension(resolveSize(size * STARS, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / STARS;
        // 45% of the smaller of cell width and height, so the star fits inside its cell with a
        // margin.
        float radius = Math.min(cell, getHeight()) * 0.45f;
        for (int i = 0; i < STARS; i++) {
            star.reset();
            for (int p = 0; p < 10; p++) {
                // Ten points 36 degrees apart, starting straight up at -90 degrees and alternating
                // outer and inner radius.
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? radius : radius * 0.45f;
                float x = cell * i + cell / 2 + (float) (r * Math.cos(angle));
                float y = getHeight() / 2f + (float) (r * Math.sin(angle));
                if (p == 0) star.moveTo(x, y); else star.lineTo(x, y);
            }
            star.close();
            // Math.round rounds halves up: 2.5 fills three stars, 2.4 fills two.
            paint.setColor(i < Math.round(rating) ? ContextCompat.getColor(getContext(), R.color.base_color) : Color.LTGRAY);
            canvas.drawPath(star, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        // Every touch event, moves included, sets the rating; e.g. width 500 and x 230 give 2.3,
        // truncated to 2, plus 1 is star 3.
        int value = (int) (event.getX() / getWidth() * STARS) + 1;
        // Clamped because a finger dragged past either end gives values below 1 or above 5.
        setRating(Math.max(1, Math.min(STARS, value)));
        return true;
    }
}
