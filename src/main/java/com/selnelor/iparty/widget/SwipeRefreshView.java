/*
 * Decides per gesture whether SwipeRefreshLayout may intercept. A gesture that starts inside the
 * registered child's visible area is watched; once it moves mainly sideways by more than the touch
 * slop, interception is refused so the child keeps it. If it first moves vertically past the slop,
 * the watch ends and refresh works as usual.
 */
package com.selnelor.iparty.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that leaves horizontal drags starting on the horizontal scroll child (for
 * example a banner) to that child instead of starting a refresh.
 */
public class SwipeRefreshView extends SwipeRefreshLayout {
    private final int touchSlop;
    private final Rect childRect = new Rect();
    private View horizontalScrollChild;
    private float downX, downY;
    private boolean horizontalDrag;

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHorizontalScrollChild(View child) {
        this.horizontalScrollChild = child;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates, compared below with the child's global visible rectangle.
                downX = ev.getRawX();
                downY = ev.getRawY();
                horizontalDrag = false;
                // getGlobalVisibleRect returns false when the child is not visible at all, and
                // then the gesture is not watched.
                if (horizontalScrollChild != null && horizontalScrollChild.getGlobalVisibleRect(childRect)
                        && childRect.contains((int) downX, (int) downY)) {
                    horizontalDrag = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDrag) {
                    float dx = Math.abs(ev.getRawX() - downX), dy = Math.abs(ev.getRawY() - downY);
                    if (dx > touchSlop && dx > dy) {
                        // Returning before the superclass call keeps it from intercepting at this
                        // event.
                        return false;
                    }
                    if (dy > touchSlop) {
                        // Vertical travel past the slop hands the rest of the gesture back to the
                        // refresh logic.
                        horizontalDrag = false;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
