/*
 * Draws either a horizontal progress bar (type 0, max 100) or a circular ring (type 1, max 360, so
 * progress is a sweep in degrees). An optional ValueAnimator moves progress from 0 toward a
 * target. On each frame its update listener stores the value, redraws, and reports to the
 * ProgressListener; once the value passes max it clamps to max and stops the animator. draw reads
 * the current bounds, paints and progress on every call, and wraps its clipping in save and
 * restore.
 */
package com.selnelor.iparty.widget;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ProgressDrawable extends Drawable {

    private RectF bounds = new RectF();
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ValueAnimator animator;

    private float progress;
    private float startAngle = 270f;
    private float strokeWidth = 6f;
    private float cornerRadius;
    private int padding = 6;
    private int max = 100;
    private int type = 0;

    private int progressColor = 0xFFFFFF00;
    private int ringColor = 0xFF000000;

    private boolean clipProgress = true;

    private ProgressListener progressListener;
    private TimeInterpolator interpolator;

    ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animated value can exceed max when startAnimation was given a target above max;
            // the value is then clamped and the animation ends early.
            progress = (Float) animation.getAnimatedValue();
            if (progress <= max) {
                ProgressDrawable.this.invalidateSelf();
            } else {
                progress = max;
                ProgressDrawable.this.invalidateSelf();
                stopAnimation();
            }
            if (progressListener != null) {
                progressListener.onProgress(progress, max);
            }
        }
    };

    public ProgressDrawable(int type) {
        progressPaint.setColor(0xFFFFFF00);
        strokePaint.setColor(0xFF000000);
        trackPaint.setColor(0xFFCCCCCC);
        setStrokeCap(Paint.Cap.BUTT);
        progressPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        this.type = type;
        this.max = type == 1 ? 360 : 100;

    }

    public void setTrackColor(@ColorInt int color) {
        this.trackPaint.setColor(color);
    }

    public void setProgressColor(@ColorInt int color) {
        this.progressColor = color;
        this.progressPaint.setColor(color);
    }

    public void setRingColor(@ColorInt int color) {
        this.ringColor = color;
    }

    public void setStrokeCap(Paint.Cap cap) {
        progressPaint.setStrokeCap(cap);
        strokePaint.setStrokeCap(cap);
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setStrokeWidth(int w) {
        strokeWidth = w;
        strokePaint.setStrokeWidth(strokeWidth);
    }

    public void animate(int duration) {
        startAnimation(duration, max);
    }

    /**
     * A fresh animator is created after stopAnimation has cleared it. While one is running, this
     * call only resets progress to 0, and the next frame overwrites it.
     */
    public void startAnimation(int duration, float toValue) {
        progress = 0;
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, toValue);
            animator.setDuration(duration);
            animator.addUpdateListener(updateListener);
            animator.setInterpolator(interpolator);
            animator.start();
        } else if (!animator.isStarted()) {
            animator.setFloatValues(0, toValue);
            animator.setDuration(duration);
            animator.start();
        }

    }

    public void stopAnimation() {
        if (animator != null) {
            // Clearing the listeners before cancel keeps cancellation from firing further progress
            // callbacks, and nulling the field lets the next start build a new animator.
            animator.removeUpdateListener(updateListener);
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        bounds.set(getBounds());
        canvas.save();
        switch (type) {
            case 0:
                if (cornerRadius > 0)
                    cornerRadius = Math.min(cornerRadius, Math.min(bounds.width() - 2 * padding, bounds.height() - 2 * padding) * 0.5f);

                // Fill width in pixels. Example: bounds 206 wide, padding 6, progress 50 of 100
                // gives 97, so the bar ends at x = 103 when the bounds start at 0.
                float right = progress / max * (bounds.width() - 2 * padding);

                //背景
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, trackPaint);

                bounds.inset(padding, padding);

                //前景
                if (clipProgress) {
                    // Clipping cuts the full rounded rect off flat at the fill edge. The else
                    // branch instead shrinks the rect, so the rounded corners follow the moving
                    // end.
                    canvas.clipRect(bounds.left, bounds.top, right + padding, bounds.bottom);
                } else {
                    bounds.set(bounds.left, bounds.top, right + padding, bounds.bottom);
                }

                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, progressPaint);

                float strokeW = strokePaint.getStrokeWidth();

                if (strokeW > 0) {
                    // Half-stroke inset keeps the outline inside the fill rather than straddling
                    // its edge.
                    bounds.inset(strokeW / 2f, strokeW / 2f);
                    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint);
                }
                break;
            case 1:
                // A full 360° sweep with useCenter fills the whole oval as the background disc.
                canvas.drawArc(bounds, 0, max, true, trackPaint);


                bounds.inset(strokeWidth + padding, strokeWidth + padding);
                // The ring and the progress arc share strokePaint, so its color must be set before
                // each draw call.
                strokePaint.setColor(ringColor);
                canvas.drawArc(bounds, 0, max, false, strokePaint);

                strokePaint.setColor(progressColor);
                // A start angle of 270° is the top of the circle, since angles run clockwise from
                // three o'clock.
                canvas.drawArc(bounds, startAngle, progress, false, strokePaint);
                break;
        }

        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        // Each paint is checked on its own because their alphas can differ.
        if (alpha != progressPaint.getAlpha()) {
            progressPaint.setAlpha(alpha);
            invalidateSelf();
        }
        if (alpha != strokePaint.getAlpha()) {
            strokePaint.setAlpha(alpha);
            invalidateSelf();
        }
        if (alpha != trackPaint.getAlpha()) {
            trackPaint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter cf) {
        progressPaint.setColorFilter(cf);
        strokePaint.setColorFilter(cf);
        trackPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public interface ProgressListener {
        void onProgress(float progress, float max);
    }


}
