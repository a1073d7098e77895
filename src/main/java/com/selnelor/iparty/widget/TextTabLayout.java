/*
 * Builds a row of TextView tabs from titles and keeps one selected index that drives both the text
 * colours and the underline. A tab click selects the tab first, then reports it. setSelectItem
 * recolours every child and invalidates, so onDraw moves the underline to the selected child.
 * setItemIsFull only affects tabs built by later setTabData calls.
 */
package com.selnelor.iparty.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnelor.iparty.R;

/**
 * Row of text tabs; the selected one is coloured and underlined. With setItemIsFull(true) the tabs
 * share the whole width.
 */
public class TextTabLayout extends LinearLayout {
    private final Paint indicatorPaint = new Paint();
    private boolean itemIsFull;
    /**
     * Kept across setTabData, so the same index stays selected when the titles are replaced, if it
     * still exists.
     */
    private int selected;
    private OnTabItemClickListener onTabItemClick;

    public TextTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; this turns it on for the underline.
        setWillNotDraw(false);
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.base_color));
    }

    public void setItemIsFull(boolean itemIsFull) {
        this.itemIsFull = itemIsFull;
    }

    public void setOnTabItemClick(OnTabItemClickListener onTabItemClick) {
        this.onTabItemClick = onTabItemClick;
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        int padding = (int) (getResources().getDisplayMetrics().density * 12);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectItem(position);
                    if (onTabItemClick != null) {
                        onTabItemClick.onTabItemClick((TextView) v, position);
                    }
                }
            });
            // In full mode each tab has zero width and weight 1, so all share the width equally;
            // otherwise each is as wide as its text.
            addView(tab, itemIsFull ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Keeps the old selection but pulls it back to the last tab when the new list is shorter;
        // with no titles this gives -1 and nothing is selected.
        setSelectItem(Math.min(selected, titles.length - 1));
    }

    public void setSelectItem(int position) {
        // No range check: an index with no child leaves every tab grey and draws no underline.
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? indicatorPaint.getColor() : Color.DKGRAY);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for an index out of range, which skips the underline.
        View tab = getChildAt(selected);
        if (tab != null) {
            float height = getResources().getDisplayMetrics().density * 2;
            // A 2 dp bar along the bottom, spanning the selected tab's left and right edges.
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    public interface OnTabItemClickListener {
        void onTabItemClick(TextView view, int position);
    }
}
