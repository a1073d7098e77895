/*
 * Wrapping row layout for tag chips. setTags rebuilds the children, one padded TextView per
 * string, each with a click handler that reports its index. onMeasure and onLayout walk the
 * children with the same row-breaking rule, so the measured height matches the laid-out positions,
 * and any change to the wrap rule must be made in both. spacing (8 dp) is both the gap between
 * tags and rows and the tags' inner padding.
 */
package com.selnelor.iparty.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnelor.iparty.R;

import java.util.List;

/**
 * Lays its children out in rows, wrapping to a new row when one is full. setTags fills it with
 * one text tag per string; a tap reports the tag's position.
 */
public class FlowTagLayout extends ViewGroup {
    /**
     * 8 dp in pixels, e.g. 24 px at density 3.
     */
    private final int spacing;
    private OnTagClickListener onTagClickListener;

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (getResources().getDisplayMetrics().density * 8);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        int padding = spacing;
        for (int i = 0; i < tags.size(); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            TextView tag = new TextView(getContext());
            tag.setText(tags.get(i));
            tag.setBackgroundResource(R.drawable.widget_tag_bg);
            // Horizontal padding is twice the vertical, e.g. 16 dp at the sides and 8 dp top and
            // bottom.
            tag.setPadding(padding * 2, padding, padding * 2, padding);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(position, v);
                    }
                }
            });
            addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width left for tags inside the padding; the view itself always takes the full given
        // width.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // x already includes the trailing gap of the previous tag; e.g. maxWidth 300, spacing
            // 24, tags of 120 and 120 leave x at 288, so a 50 px tag wraps (338 > 300). The x > 0
            // test lets a tag wider than the row sit alone on a row.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Adds the last row's height; spacing is added only between rows. With no children the
        // height is just the padding.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the natural height unless the parent's spec is exact or smaller.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same available width as onMeasure, with the same padding subtracted.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Same wrap rule as onMeasure, using the sizes measured there.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x, top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    public interface OnTagClickListener {
        void onTagClick(int position, View view);
    }
}
