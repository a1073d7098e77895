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
        if (Build.VERSION.SDK_INT >= 21) {
            super.setColor(fillColor);
        } else {
            this.fillColors = fillColor;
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
            setCornerRadius(Math.min(bounds.width(), bounds.height()) / 2);
        }
    }

    public static RoundButtonDrawable fromAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundButton, defStyle, 0);
        // attribute indices follow the order of the RoundButton styleable
        ColorStateList backgroundColor = a.getColorStateList(0);
        ColorStateList borderColor = a.getColorStateList(1);
        int borderWidth = a.getDimensionPixelSize(2, 0);
        boolean autoCornerRadius = a.getBoolean(3, false);
        int cornerRadius = a.getDimensionPixelSize(4, 0);
        int topLeft = a.getDimensionPixelSize(5, 0);
        int topRight = a.getDimensionPixelSize(6, 0);
        int bottomLeft = a.getDimensionPixelSize(7, 0);
        int bottomRight = a.getDimensionPixelSize(8, 0);
        a.recycle();


        RoundButtonDrawable buttonDrawable = new RoundButtonDrawable();
        buttonDrawable.setFillColor(backgroundColor);
        buttonDrawable.setBorder(borderWidth, borderColor);
        if (topLeft > 0 || topRight > 0 || bottomLeft > 0 || bottomRight > 0) {
            buttonDrawable.setCornerRadii(new float[]{
                    topLeft, topLeft,
                    topRight, topRight,
                    bottomRight, bottomRight,
                    bottomLeft, bottomLeft
            });
            autoCornerRadius = false;
        } else {
            buttonDrawable.setCornerRadius(cornerRadius);
            if (cornerRadius > 0) {
                autoCornerRadius = false;
            }
        }

        buttonDrawable.setAutoCornerRadius(autoCornerRadius);
        return buttonDrawable;
    }
}
