/*
 * Draws one vertical segment of a timeline through the view's centre with a dot in the middle;
 * lineType picks which part of the line is drawn.
 */
package com.selnelor.iparty.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.selnelor.iparty.R;

/**
 * Vertical timeline segment with a dot in the middle. Line type 0 draws the line from the top to
 * the dot (the end of a timeline), 1 through the whole height, 2 from the dot to the bottom (the
 * start).
 */
public class TimelineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The default 1 draws the full height; any value other than 0 and 2 does the same.
     */
    private int lineType = 1;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.base_color));
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, y = getHeight() / 2f;
        // Only type 2 starts the line at the dot, and only type 0 stops it there.
        float top = lineType == 2 ? y : 0;
        float bottom = lineType == 0 ? y : getHeight();
        canvas.drawLine(x, top, x, bottom, paint);
        // Radius is a quarter of the smaller side, so the dot spans half of it; drawn with the
        // same paint, which fills by default.
        canvas.drawCircle(x, y, Math.min(getWidth(), getHeight()) / 4f, paint);
    }
}
