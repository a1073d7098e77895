/*
 * GradientDrawable for rounded buttons whose fill and border can follow a ColorStateList. On API
 * 21 and later the lists go straight to GradientDrawable. On older APIs they are stored here and
 * resolved in onStateChange, with isStateful reporting them so state changes reach this drawable.
 * With autoCornerRadius on, onBoundsChange rounds the ends into a pill. fromAttributes reads the
 * RoundButton styleable and chooses between per-corner, fixed or automatic radii.
 */
package com.selnelor.iparty.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.selnelor.iparty.R;

public class RoundButtonDrawable extends GradientDrawable {

    private ColorStateList fillColors;
    private ColorStateList strokeColors;

    private boolean autoCornerRadius = true;
    private int strokeWidth = 0;

    public void setFillColor(@Nullable ColorStateList fillColor) {
        // On API 21 and later fillColors stays null, so onStateChange and isStateful here defer to
        // the superclass.
        if (Build.VERSION.SDK_INT >= 21) {
            super.setColor(fillColor);
        } else {
            this.fillColors = fillColor;
            // Resolves against the current state at once; a null list or a state with no match
            // gives 0, a transparent fill.
            setColor(fillColor != null ? fillColor.getColorForState(getState(), 0) : 0);
        }
    }

    public void setBorder(int width, @Nullable ColorStateList borderColor) {
        if (Build.VERSION.SDK_INT >= 21) {
            super.setStroke(width, borderColor);
        } else {
            this.strokeWidth = width;
            this.strokeColors = borderColor;
            setStroke(width, borderColor != null ? borderColor.getColorForState(getState(), 0) : 0);
        }
    }

    public void setAutoCornerRadius(boolean autoCornerRadius) {
        this.autoCornerRadius = autoCornerRadius;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean changed = super.onStateChange(stateSet);
        if (fillColors != null) {
            int color = fillColors.getColorForState(stateSet, 0);
            setColor(color);
            changed = true;
        }

        if (strokeColors != null) {
            int strokeColor = strokeColors.getColorForState(stateSet, 0);
            // Re-applies the width stored in setBorder, because setStroke needs both width and
            // color.
            setStroke(strokeWidth, strokeColor);
            changed = true;
        }

        return changed;
    }

    @Override
    public boolean isStateful() {
        return (fillColors != null && fillColors.isStateful()) ||
                (strokeColors != null && strokeColors.isStateful()) ||
                super.isStateful();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (autoCornerRadius) {
            // Half the shorter side makes the short ends fully round. Example: 120x40 gives radius
            // 20; with integer division, 41 also gives 20.
            setCornerRadius(Math.min(bounds.width(), bounds.height()) / 2);
        }
    }

    public static RoundButtonDrawable fromAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundButton, defStyle, 0);
        ColorStateList backgroundColor = a.getColorStateList(R.styleable.RoundButton_rb_backgroundColor);
        ColorStateList borderColor = a.getColorStateList(R.styleable.RoundButton_rb_borderColor);
        int borderWidth = a.getDimensionPixelSize(R.styleable.RoundButton_rb_borderWidth, 0);
        // Defaults to off, but a positive radius or per-corner radius overrides it later.
        boolean autoCornerRadius = a.getBoolean(R.styleable.RoundButton_rb_isRadiusAdjustBounds, false);
        int cornerRadius = a.getDimensionPixelSize(R.styleable.RoundButton_rb_radius, 0);
        int topLeft = a.getDimensionPixelSize(R.styleable.RoundButton_rb_radiusTopLeft, 0);
        int topRight = a.getDimensionPixelSize(R.styleable.RoundButton_rb_radiusTopRight, 0);
        int bottomLeft = a.getDimensionPixelSize(R.styleable.RoundButton_rb_radiusBottomLeft, 0);
        int bottomRight = a.getDimensionPixelSize(R.styleable.RoundButton_rb_radiusBottomRight, 0);
        // Every value is read before recycle, since the TypedArray must not be used afterwards.
        a.recycle();


        RoundButtonDrawable buttonDrawable = new RoundButtonDrawable();
        buttonDrawable.setFillColor(backgroundColor);
        buttonDrawable.setBorder(borderWidth, borderColor);
        if (topLeft > 0 || topRight > 0 || bottomLeft > 0 || bottomRight > 0) {
            // GradientDrawable takes an x,y radius pair per corner, in the order top-left,
            // top-right, bottom-right, bottom-left.
            buttonDrawable.setCornerRadii(new float[]{
                    topLeft, topLeft,
                    topRight, topRight,
                    bottomRight, bottomRight,
                    bottomLeft, bottomLeft
            });
            // Explicit corners win over automatic rounding, which would otherwise replace them on
            // the next bounds change.
            autoCornerRadius = false;
        } else {
            buttonDrawable.setCornerRadius(cornerRadius);
            // A uniform radius of 0 leaves the attribute's auto setting in force.
            if (cornerRadius > 0) {
                autoCornerRadius = false;
            }
        }

        buttonDrawable.setAutoCornerRadius(autoCornerRadius);
        return buttonDrawable;
    }
}
