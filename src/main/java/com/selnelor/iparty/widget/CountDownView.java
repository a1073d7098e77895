/*
 * Shows a countdown in a text view: start() draws the full time at once, then a CountDownTimer
 * redraws it about once a second through showTime. showTime turns milliseconds into coloured hour,
 * minute and second spans. running is true from start() until the timer finishes or the view
 * leaves its window. The finish listener is called only on a natural finish, never on cancel, and
 * a colour set while counting shows from the next redraw.
 */
package com.selnelor.iparty.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

/**
 * Counts down the given milliseconds once a second as "HH时mm分ss秒", numbers and units in their own
 * colours, and calls the OnFinishListener at zero.
 */
public class CountDownView extends AppCompatTextView {
    /**
     * Unit suffixes, one per entry of parts in showTime; both arrays must keep the same length and
     * order.
     */
    private static final String[] UNITS = {"时", "分", "秒"};
    private int numberColor = Color.BLACK;
    private int unitColor = Color.GRAY;
    private CountDownTimer timer;
    private boolean running;
    private OnFinishListener onFinishListener;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberColor(int numberColor) {
        this.numberColor = numberColor;
    }

    public void setUnitColor(int unitColor) {
        this.unitColor = unitColor;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public boolean isRunning() {
        return running;
    }

    public void start(long millis) {
        // Cancels any earlier timer first so two timers never write to the same text; calling
        // start again restarts from the new value.
        if (timer != null) {
            timer.cancel();
        }
        running = true;
        // Draws at once so the text is right before the timer's first tick arrives.
        showTime(millis);
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Cleared before the listener runs, so the listener sees the view as stopped and
                // may call start again.
                running = false;
                showTime(0);
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
            }
        };
        timer.start();
    }

    private void showTime(long millis) {
        // Rounds up to whole seconds, so 1 ms left still shows one second and only 0 shows all
        // zeros; e.g. 3,725,400 ms gives 3726 s, which is 1 h, 2 min and 6 s.
        long seconds = (millis + 999) / 1000;
        // Hours are not capped at 24, and %02d only pads, so 100 hours prints as 100.
        long[] parts = {seconds / 3600, seconds / 60 % 60, seconds % 60};
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; i < parts.length; i++) {
            append(text, String.format("%02d", parts[i]), numberColor);
            append(text, UNITS[i], unitColor);
        }
        setText(text);
    }

    private static void append(SpannableStringBuilder text, String part, int color) {
        // Colours only the text just appended: the span runs from the old length to the new one,
        // and EXCLUSIVE_EXCLUSIVE keeps it from growing over later appends.
        int start = text.length();
        text.append(part);
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so it no longer writes to a detached view; onFinish does not run, so the
        // listener is not told.
        if (timer != null) {
            timer.cancel();
            running = false;
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
