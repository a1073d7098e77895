/*
 * Adds its own close button as the first child in the constructor, before any child from XML or
 * code, and reorders drawing so the button paints over the rest. Callers show, hide and listen to
 * the button through three methods rather than through the view itself.
 */
package com.selnelor.iparty.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selnelor.iparty.R;

/**
 * FrameLayout whose child 0 is a close button in the top right corner, drawn above the children
 * added after it.
 */
public class CloseLayout extends FrameLayout {
    private final TextView closeButton;

    public CloseLayout(Context context) {
        this(context, null);
    }

    public CloseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 20 dp in pixels, so density 3 gives a 60 x 60 button.
        int size = (int) (getResources().getDisplayMetrics().density * 20);
        closeButton = new TextView(context);
        closeButton.setText("×");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setBackgroundResource(R.drawable.widget_close_bg);
        addView(closeButton, new LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        // Without this, getChildDrawingOrder below is never consulted.
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * For 3 children, draw steps 0, 1, 2 map to children 1, 2, 0; with only the button, step 0
     * maps to 0. This depends on the button staying at index 0, so adding a view at index 0 would
     * put that view on top instead.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The close button (child 0) is drawn last, the others keep their order.
        return i == childCount - 1 ? 0 : i + 1;
    }

    public void setCloseButtonVisibility(boolean visible) {
        // GONE, rather than INVISIBLE, also takes the button out of layout.
        closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isCloseButtonVisible() {
        return closeButton.getVisibility() == View.VISIBLE;
    }

    public void setCloseClickListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }
}
