/*
 * Spaces RecyclerView items apart by a fixed pixel gap along the list's axis and, when a nonzero
 * color is set, fills that gap with paint. The nested Builder turns a dp size into pixels and
 * fills one Params object, which the decoration keeps by reference. getItemOffsets reads it to
 * reserve space around each child, and onDraw reads it to paint into that space. A Builder reused
 * after build() therefore changes every decoration it already made.
 */
package com.selnelor.iparty.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Builder.Params params;
    private Paint dividerPaint;

    /**
     * A paint is created only for a nonzero color, so a zero color leaves dividerPaint null and
     * onDraw paints nothing.
     */
    public DividerDecoration(Builder.Params params) {
        this.params = params;
        int color = params.color;
        if (color != 0) {
            dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dividerPaint.setColor(color);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int size = params.size;
        final int orientation = params.orientation;
        final RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter the rect is left untouched, so the child gets no gap.
        if (adapter == null) return;
        int top = 0;
        int left = 0;
        int right = 0;
        int bottom = 0;
        int itemCount = adapter.getItemCount();
        if (size == 0) {
            //无间隔
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // The gap goes after each item, and the last item gets none unless includeLast is set.
            // Example with size 8, three items, includeFirst true and includeLast false: item 0
            // gets top 8 and bottom 8, item 1 gets bottom 8, and item 2 gets nothing.
            if (!params.includeLast && parent.getChildAdapterPosition(view) == itemCount - 1) {
                bottom = 0;
            } else {
                bottom = size;
            }
            if (params.includeFirst && parent.getChildAdapterPosition(view) == 0) {
                // The leading gap copies the trailing one, so a single-item list with includeLast
                // off gets no leading gap either.
                top = bottom;
            }
        } else {
            if (!params.includeLast && parent.getChildAdapterPosition(view) == itemCount - 1) {
                right = 0;
            } else {
                right = size;
            }
            if (params.includeFirst && parent.getChildAdapterPosition(view) == 0) {
                left = right;
            }
        }
        // Only one axis is ever nonzero, which matches the single orientation held in Params.
        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (dividerPaint != null) {
            drawDividers(c, parent, state);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

    }

    /**
     * Only the trailing gap (bottom or right) is painted; a leading gap added by includeFirst is
     * reserved but stays unpainted.
     */
    private void drawDividers(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        final int adapterCount = parent.getAdapter().getItemCount();
        final int orientation = params.orientation;
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            int position = parent.getChildLayoutPosition(childAt);
            // Uses the total decoration size the layout manager reports, so gaps from other
            // decorations on the same child are painted too.
            int bottomDecorationHeight = parent.getLayoutManager().getBottomDecorationHeight(childAt);
            int rightDecorationWidth = parent.getLayoutManager().getRightDecorationWidth(childAt);
            if (orientation == LinearLayoutManager.VERTICAL) {
                if (position < adapterCount) {
                    canvas.drawRect(childAt.getLeft(), childAt.getBottom(), childAt.getRight(), childAt.getBottom() + bottomDecorationHeight, dividerPaint);
                }
            } else {
                if (position < adapterCount) {
                    canvas.drawRect(childAt.getRight(), childAt.getTop(), childAt.getRight() + rightDecorationWidth, childAt.getBottom(), dividerPaint);
                }
            }
        }
    }

    public static class Builder {

        private final Params params = new Params();

        public Builder(Context context, int size) {
            // The cast binds to density alone, so a density of 2.75 becomes 2 and a size of 10
            // gives 20 px, not 27.
            params.setSize((int) context.getResources().getDisplayMetrics().density * size);

        }

        public Builder(Context context, int size, boolean includeFirst, boolean includeLast) {
            params.setSize((int) context.getResources().getDisplayMetrics().density * size);
            params.includeFirst = includeFirst;
            params.includeLast = includeLast;
        }

        public DividerDecoration build() {
            return new DividerDecoration(params);
        }

        public DividerDecoration buildHorizontal() {
            // Changes the shared Params, so this builder's later build() calls also come out
            // horizontal.
            params.setOrientation(LinearLayoutManager.HORIZONTAL);
            return new DividerDecoration(params);
        }

        private class Params {
            public int size;
            public int color;
            public int orientation = LinearLayoutManager.VERTICAL;
            public boolean includeFirst = false;
            public boolean includeLast = false;

            public void setSize(int size) {
                this.size = size;
            }


            public void setOrientation(int orientation) {
                this.orientation = orientation;
            }
        }
    }

}
