/*
 * Shows BannerAdapter pages in a ViewPager with a row of round dots at the bottom centre, and
 * advances one page every 4 seconds. refresh() rebuilds the dots and jumps the pager to a multiple
 * of the real item count. The page-change listener maps each page back to a dot by taking the
 * position modulo the dot count. start() posts the turn runnable, dispatchTouchEvent withdraws it
 * on any touch and reposts it on release, and detaching and reattaching stop and resume it. Every
 * post is preceded by removeCallbacks, so only one chain of turns runs at a time.
 */
package com.selnelor.iparty.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selnelor.iparty.R;

/**
 * Image carousel: a pager over a BannerAdapter with one indicator dot per item. start() shows the
 * pages from the first and turns them every few seconds; a touch pauses the turning.
 */
public class BannerLayout extends FrameLayout {
    private static final long INTERVAL = 4000;
    private final ViewPager pager;
    private final LinearLayout indicator;
    private BannerAdapter<?> adapter;
    private int indicatorSize = 6;
    private boolean started;

    /**
     * Moves exactly one page when there are at least two real items, and reposts itself either
     * way. With zero or one item the chain keeps ticking, and it starts turning again once a
     * refresh brings more items.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getRealCount() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicator, params);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * Converts dp to pixels and truncates the result: at density 1.5, dp(3) gives 4 pixels, not
     * 4.5.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Only read while refresh() builds the dots, so a new size appears after the next refresh or
     * start.
     */
    public void setIndicatorSize(int sizeDp) {
        this.indicatorSize = sizeDp;
    }

    public void setBannerAdapter(BannerAdapter<?> adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        refresh();
    }

    /**
     * Rebuilds the pages and the dots after the adapter's data changed.
     */
    public void refresh() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        indicator.removeAllViews();
        int count = adapter.getRealCount();
        // With one item or none, no dots are added, so selectDot has nothing to colour.
        for (int i = 0; count > 1 && i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(indicatorSize), dp(indicatorSize));
            params.setMargins(dp(3), 0, dp(3), 0);
            indicator.addView(dot, params);
        }
        // Any multiple of the count maps to the first dot: with 3 items, every position 3k selects
        // dot 0 and every 3k+1 selects dot 1. The false flag jumps there without a scroll
        // animation.
        pager.setCurrentItem(count > 1 ? count * (BannerAdapter.LOOPS / 2) : 0, false);
        selectDot(pager.getCurrentItem());
    }

    private void selectDot(int position) {
        int count = indicator.getChildCount();
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The modulus is the dot count; when there are no dots the loop body never runs, so it
            // is never evaluated with zero.
            dot.setColor(i == position % count ? ContextCompat.getColor(getContext(), R.color.base_color) : Color.WHITE);
            indicator.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    public void start() {
        refresh();
        started = true;
        removeCallbacks(turn);
        postDelayed(turn, INTERVAL);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Before start(), touches pass straight through. Once started, every event cancels the
        // pending turn, and only a lifted finger or a cancelled gesture posts a fresh 4-second
        // wait, so pages hold still during a drag.
        if (started) {
            removeCallbacks(turn);
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                postDelayed(turn, INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes turning after a reattach only if start() was called; detaching removed the
        // runnable.
        if (started) {
            removeCallbacks(turn);
            postDelayed(turn, INTERVAL);
        }
    }
}
