/*
 * Keeps three inflated card views as children and rebinds them as the stack advances instead of
 * reordering views. The last child is always the top card and shows showIndex; the next two sit
 * shrunk and lowered behind it. ViewDragHelper drags the top card, and a release past a quarter of
 * the width, or a fast enough one, settles it off-screen. When the settle animation ends,
 * computeScroll snaps the view back to the origin recorded in onLayout, increments showIndex,
 * rebinds and notifies the listener. vanishType marks a vanish in progress and blocks new drags
 * and vanishCard calls until computeScroll clears it.
 */
package com.selnelor.iparty.widget.card;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A stack of cards from a CardAdapter; the top card shows the current index. The top card can be
 * dragged off to the left (type 0) or right (type 1), or sent off with vanishCard(type); the
 * listener then hears onCardVanish(index, type) and onShow for the next card. A tap on the top
 * card reports onItemClick(index).
 */
public class CardSlidePanel extends FrameLayout {
    private static final int VIEW_COUNT = 3;
    private final ViewDragHelper dragHelper;
    private final int touchSlop;
    private CardAdapter adapter;
    private CardSwitchListener cardSwitchListener;
    private int showIndex;
    /**
     * -1 when idle; 0 or 1 from the moment a card is released or sent off until computeScroll
     * finishes the vanish.
     */
    private int vanishType = -1;
    /**
     * The top card's laid-out position, used to snap a released card back and to reset the
     * vanished view before it is rebound.
     */
    private int originLeft, originTop;
    private float downX, downY;

    /**
     * On any data change the stack restarts at index 0, and onShow(0) fires when there is a card
     * to show.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showIndex = 0;
            bindCards();
            if (adapter.getCount() > 0 && cardSwitchListener != null) {
                cardSwitchListener.onShow(0);
            }
        }
    };

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the top card can be grabbed, and not while a vanish is settling or after
                // the last card has gone.
                return child == topCard() && vanishType < 0 && showIndex < getCount();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return left;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return top;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth();
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                int dx = child.getLeft() - originLeft;
                // Distance or fling speed decides. On a 1080-pixel-wide panel, a card released 300
                // pixels to the right is type 1, and one released 100 pixels to the left at -2000
                // px/s is type 0. One released 100 pixels to the right at 500 px/s is -1 and
                // springs back.
                int type = dx > getWidth() / 4 || xvel > 1500 ? 1 : dx < -getWidth() / 4 || xvel < -1500 ? 0 : -1;
                if (type < 0) {
                    dragHelper.settleCapturedViewAt(originLeft, originTop);
                } else {
                    vanishType = type;
                    // For a right vanish the left edge settles at the panel's width; for a left
                    // vanish it settles one card width left of zero. Either way the card ends
                    // fully off-screen.
                    dragHelper.settleCapturedViewAt(type == 1 ? getWidth() : -child.getWidth(), child.getTop());
                }
                invalidate();
            }
        });
    }

    public void setCardSwitchListener(CardSwitchListener cardSwitchListener) {
        this.cardSwitchListener = cardSwitchListener;
    }

    public CardAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CardAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The adapter must not be null; registering here is what lets notifyDataSetChanged reach
        // the observer above.
        adapter.registerDataSetObserver(observer);
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < VIEW_COUNT; i++) {
            // Inflated without attaching, so each card takes its layout params from the layout;
            // all three use the adapter's layout.
            addView(inflater.inflate(adapter.getLayoutId(), this, false));
        }
        // Unlike a data change, setting the adapter does not call onShow(0).
        showIndex = 0;
        bindCards();
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The last child is drawn on top; slot 0 is the top card. */
    private View topCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private void bindCards() {
        float step = getResources().getDisplayMetrics().density * 10;
        for (int slot = 0; slot < getChildCount(); slot++) {
            // Slots count down from the top child. Each slot is 5% smaller and 10 dp lower than
            // the one above, so at density 2 slot 2 is at 90% scale and 40 pixels down. Slots past
            // the last index keep their place but are hidden.
            View card = getChildAt(getChildCount() - 1 - slot);
            int index = showIndex + slot;
            if (index < getCount()) {
                adapter.bindView(card, index);
                card.setVisibility(VISIBLE);
            } else {
                card.setVisibility(INVISIBLE);
            }
            card.setScaleX(1 - 0.05f * slot);
            card.setScaleY(1 - 0.05f * slot);
            card.setTranslationY(step * slot);
        }
    }

    /**
     * Sends the top card off to the left (type 0) or the right (type 1).
     */
    public void vanishCard(int type) {
        View top = topCard();
        if (top == null || vanishType >= 0 || showIndex >= getCount()) {
            return;
        }
        vanishType = type;
        // Uses the same end positions as a fling release; computeScroll completes the vanish when
        // the slide stops.
        dragHelper.smoothSlideViewTo(top, type == 1 ? getWidth() : -top.getWidth(), top.getTop());
        invalidate();
    }

    @Override
    public void computeScroll() {
        // continueSettling stays true while the card is still moving. The vanish bookkeeping runs
        // on the first frame after it stops, and vanishType guards it so a spring-back does
        // nothing.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (vanishType >= 0) {
            int type = vanishType, index = showIndex;
            View top = topCard();
            // The same view becomes the next top card, so it is offset back to its origin before
            // bindCards gives it the next index.
            top.offsetLeftAndRight(originLeft - top.getLeft());
            top.offsetTopAndBottom(originTop - top.getTop());
            showIndex++;
            bindCards();
            // Cleared before the listener is called, so a listener that calls vanishCard straight
            // away is not refused.
            vanishType = -1;
            if (cardSwitchListener != null) {
                cardSwitchListener.onCardVanish(index, type);
                // onShow is skipped after the last card, while onCardVanish still fires for it.
                if (showIndex < getCount()) {
                    cardSwitchListener.onShow(showIndex);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View card = topCard();
        if (card != null) {
            originLeft = card.getLeft();
            originTop = card.getTop();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets the drag helper take the gesture away from the card's children once a drag begins.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) < touchSlop
                && Math.abs(event.getY() - downY) < touchSlop && showIndex < getCount() && cardSwitchListener != null
                && adapter.getCardRect(topCard()).contains((int) downX, (int) downY)) {
            // Counts as a tap when the finger lifts within touch slop of the down point on both
            // axes, a card remains, and the down point lies inside the adapter's card rect.
            cardSwitchListener.onItemClick(showIndex);
        }
        dragHelper.processTouchEvent(event);
        // Always claims the event, so the following move and up events arrive here and reach the
        // drag helper.
        return true;
    }

    public interface CardSwitchListener {
        void onShow(int index);

        void onCardVanish(int index, int type);

        void onItemClick(int index);
    }
}
