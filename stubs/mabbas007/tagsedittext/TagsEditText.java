// Stand-in for TagsEditText: words closed by a space, comma or enter become tags drawn as chips and reported to the listener.
package mabbas007.tagsedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.MultiAutoCompleteTextView;
import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Treats each word that a space closes as a tag. After every edit, the first comma, full-width
 * comma or newline becomes a space and that pass stops; otherwise all TagSpan chips are rebuilt,
 * and the listener hears the tag list only when it differs from the last one. setTags ends each
 * given word with a space, and each drawable setter re-marks the current text. On touch-up, a hit
 * within a chip's close area deletes that word and the character after it.
 */
public class TagsEditText extends MultiAutoCompleteTextView {

    /** onTagsChanged when the finished tags change, onEditingFinished when enter ends the editing. */
    public interface TagsEditListener {
        void onTagsChanged(Collection<String> tags);

        void onEditingFinished();
    }

    private TagsEditListener listener;
    private Drawable tagBackground;
    private Drawable close;
    private int closePadding;
    private List<String> tags = new ArrayList<>();

    public TagsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onEdited(s);
            }
        });
    }

    public void setTagsListener(TagsEditListener listener) {
        this.listener = listener;
    }

    public void setTagsBackground(int drawableRes) {
        tagBackground = ContextCompat.getDrawable(getContext(), drawableRes);
        markTags(getText());
    }

    public void setCloseDrawableRight(int drawableRes) {
        close = ContextCompat.getDrawable(getContext(), drawableRes);
        markTags(getText());
    }

    public void setCloseDrawablePadding(int dimenRes) {
        closePadding = getResources().getDimensionPixelSize(dimenRes);
        markTags(getText());
    }

    public void setTags(String[] newTags) {
        StringBuilder sb = new StringBuilder();
        for (String t : newTags) sb.append(t).append(' ');
        setText(sb);
        setSelection(length());
    }

    @Override
    public void showDropDown() {
        if (getAdapter() != null) super.showDropDown();
    }

    private void onEdited(Editable s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == ',' || c == '，' || c == '\n') {
                s.replace(i, i + 1, " "); // runs this watcher again on the new text
                if (c == '\n' && listener != null) listener.onEditingFinished();
                return;
            }
        }
        List<String> now = markTags(s);
        if (!now.equals(tags)) {
            tags = now;
            if (listener != null) listener.onTagsChanged(new ArrayList<>(now));
        }
    }

    /** Marks every word followed by a space as a chip; returns those words. */
    private List<String> markTags(Editable s) {
        List<String> found = new ArrayList<>();
        for (TagSpan span : s.getSpans(0, s.length(), TagSpan.class)) s.removeSpan(span);
        int start = -1;
        for (int i = 0; i < s.length(); i++) {
            boolean space = s.charAt(i) == ' ';
            if (!space && start < 0) start = i;
            if (space && start >= 0) {
                s.setSpan(new TagSpan(), start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                found.add(s.subSequence(start, i).toString());
                start = -1;
            }
        }
        return found;
    }

    /** A tap on a chip's close mark removes that tag. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Layout layout = getLayout();
        if (close != null && layout != null && event.getAction() == MotionEvent.ACTION_UP) {
            Editable s = getText();
            int off = getOffsetForPosition(event.getX(), event.getY());
            for (TagSpan span : s.getSpans(off, off, TagSpan.class)) {
                int start = s.getSpanStart(span), end = s.getSpanEnd(span);
                float right = layout.getPrimaryHorizontal(start) + span.width + getTotalPaddingLeft() - getScrollX();
                if (event.getX() <= right && event.getX() >= right - close.getIntrinsicWidth() - span.pad) {
                    s.delete(start, Math.min(s.length(), end + 1));
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private class TagSpan extends ReplacementSpan {
        int width, pad;

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            pad = (int) (paint.getTextSize() / 3);
            width = (int) paint.measureText(text, start, end) + 2 * pad
                    + (close == null ? 0 : close.getIntrinsicWidth() + closePadding);
            return width;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            if (tagBackground != null) {
                tagBackground.setBounds((int) x, top, (int) x + width, bottom);
                tagBackground.draw(canvas);
            }
            canvas.drawText(text, start, end, x + pad, y, paint);
            if (close != null) {
                int size = Math.min(close.getIntrinsicHeight(), bottom - top);
                int left = (int) x + width - pad - close.getIntrinsicWidth();
                int t = top + (bottom - top - size) / 2;
                close.setBounds(left, t, left + close.getIntrinsicWidth(), t + size);
                close.draw(canvas);
            }
        }
    }
}
