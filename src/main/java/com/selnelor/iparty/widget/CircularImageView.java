/*
 * Draws the image through a circular clip centred in the view and, when a border width is set,
 * strokes a ring on top after the clip is removed. setBorder stores the width and colour in the
 * paint and asks for a redraw. onDraw rebuilds the clip path from the current size each time, so
 * size changes need no extra handling.
 */
package com.selnelor.iparty.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView clipped to a circle, with an optional border ring.
 */
public class CircularImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // CENTER_CROP fills the square around the circle, so no empty corners show inside the
        // clip.
        setScaleType(ScaleType.CENTER_CROP);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorder(int width, int color) {
        // A width of 0 or less turns the ring off in onDraw.
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The one Path is reset and reused on each draw, so onDraw allocates nothing.
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        // Restoring before drawing the ring keeps the stroke from being cut by the clip.
        canvas.restore();
        if (borderWidth > 0) {
            // The radius is inset by half the width so the stroke lies inside the circle. A 100x80
            // view with border 4 has radius 40 and draws at 38, covering 36 to 40.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - borderWidth / 2f, borderPaint);
        }
    }
}
