/*
 * Zoomable photo view driven by three matrices. baseMatrix fits the drawable into the view,
 * zoomMatrix holds the user's zoom and pan, and drawMatrix, their product, is handed to the
 * ImageView. Pinch and double tap change zoomMatrix through zoomBy, drags translate it, and every
 * change goes through apply(), which clamps the image to the view before showing it. fit()
 * rebuilds baseMatrix and clears the zoom whenever the drawable or the size changes.
 */
package com.selnelor.iparty.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Photo page that fits its image to the view and zooms it: pinch to scale (1x to 4x), double tap
 * to toggle 2x, drag to pan while zoomed. A single tap and a long press reach the click and long
 * click listeners. reset() returns to the fitted image.
 */
public class PhotoItemView extends AppCompatImageView {
    /**
     * Upper zoom limit relative to the fitted image; the lower limit is 1.
     */
    private static final float MAX_SCALE = 4f;
    private final Matrix baseMatrix = new Matrix();
    /**
     * Its x scale is the zoom level read by getScale, so it must only ever be scaled uniformly.
     */
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoItemView(Context context) {
        this(context, null);
    }

    public PhotoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes the ImageView draw with the matrix given to setImageMatrix instead of
        // fitting the image itself.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 1.01 leaves room for float rounding, so a zoom that came back to about 1 counts
                // as not zoomed.
                if (getScale() > 1.01f) {
                    reset();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScale() > 1.01f) {
                    // dx and dy are the finger's travel since the last scroll call, measured
                    // opposite to the content's move, hence negated.
                    zoomMatrix.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }
        });
    }

    public void reset() {
        zoomMatrix.reset();
        apply();
    }

    private float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // Only the x scale is read; scaling here is always uniform.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float x, float y) {
        float scale = getScale();
        // Clamps the factor so the total zoom stays between 1 and MAX_SCALE; e.g. at zoom 3, a
        // factor of 2 becomes 4/3 and ends at 4.
        factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, factor));
        // Scaling about the focus point keeps the spot under the fingers in place.
        zoomMatrix.postScale(factor, factor, x, y);
        apply();
    }

    /** Keeps the zoomed image covering the view (or centred where it is smaller) and shows it. */
    private void apply() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // Base first, then zoom, so zoom and pan act in view coordinates on the fitted image.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        float dx = 0, dy = 0;
        // Per axis, an image no wider than the view is centred; a wider one is moved only if an
        // edge has left a gap, e.g. view 1000, image 2000 with its left edge at 100 gives dx =
        // -100.
        if (rect.width() <= getWidth()) dx = (getWidth() - rect.width()) / 2 - rect.left;
        else if (rect.left > 0) dx = -rect.left;
        else if (rect.right < getWidth()) dx = getWidth() - rect.right;
        if (rect.height() <= getHeight()) dy = (getHeight() - rect.height()) / 2 - rect.top;
        else if (rect.top > 0) dy = -rect.top;
        else if (rect.bottom < getHeight()) dy = getHeight() - rect.bottom;
        // The correction also goes into zoomMatrix, so the next gesture starts from the clamped
        // position.
        zoomMatrix.postTranslate(dx, dy);
        drawMatrix.postTranslate(dx, dy);
        setImageMatrix(drawMatrix);
    }

    private void fit() {
        Drawable d = getDrawable();
        // If the superclass constructor sets a drawable, this runs before the field initialisers,
        // so baseMatrix can still be null; drawables without an intrinsic size report zero or a
        // negative value.
        if (d == null || baseMatrix == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // CENTER scales uniformly to show the whole image and centres it; e.g. 2000x1000 into
        // 1000x1000 scales by 0.5 with a 250 px top offset.
        baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        reset();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, the pager must not take the drag.
        getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f);
        // Always consumes the event, so both detectors see every event of a gesture.
        return true;
    }
}
