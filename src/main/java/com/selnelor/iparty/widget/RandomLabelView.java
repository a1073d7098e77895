/*
 * Word-cloud view that draws each label of a list at a random spot. setLabel copies the list and
 * sorts it by seq; onDraw places labels in that order, trying up to 20 random spots for each and
 * keeping the last one if all overlap earlier labels. The generator is seeded with the list size,
 * so every redraw of the same list gives the same layout, and lists of equal size share one random
 * sequence.
 */
package com.selnelor.iparty.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.selnelor.iparty.R;
import com.selnelor.iparty.model.entities.Label;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Scatters labels over the view in seq order, each with its size (sp), opacity (percent) and
 * direction (vertical 1 draws it top to bottom). Positions are random but fixed per label list,
 * and a label avoids overlapping those placed before it where it can.
 */
public class RandomLabelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Own copy, so later changes to the caller's list show only after setLabel is called again.
     */
    private final List<Label> labels = new ArrayList<>();

    public RandomLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabel(List<Label> list) {
        labels.clear();
        if (list != null) {
            labels.addAll(list);
        }
        Collections.sort(labels, new Comparator<Label>() {
            @Override
            public int compare(Label a, Label b) {
                // Ascending seq, so lower seq labels are placed first and get the emptiest space.
                return a.seq - b.seq;
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A fresh generator with a fixed seed on every draw keeps labels from jumping on each
        // invalidate.
        Random random = new Random(labels.size());
        List<RectF> placed = new ArrayList<>();
        int color = ContextCompat.getColor(getContext(), R.color.base_color);
        for (Label label : labels) {
            if (label.label == null || label.label.isEmpty()) {
                continue;
            }
            // Size in sp, 14 when unset or not positive; scaledDensity follows the user's font
            // size setting.
            paint.setTextSize((label.size > 0 ? label.size : 14) * getResources().getDisplayMetrics().scaledDensity);
            paint.setColor(color);
            // Percent to alpha, e.g. 40 gives 102; 0 or less means opaque, and anything over 100
            // is capped at 255.
            paint.setAlpha(label.opacity > 0 ? Math.min(255, label.opacity * 255 / 100) : 255);
            float lineHeight = paint.descent() - paint.ascent();
            boolean vertical = label.vertical == 1;
            float w = vertical ? lineHeight : paint.measureText(label.label);
            // A vertical label is one character per line, so its box is one line wide and as many
            // lines tall as it has characters.
            float h = vertical ? lineHeight * label.label.length() : lineHeight;
            RectF rect = new RectF();
            for (int tries = 0; tries < 20; tries++) {
                // Math.max keeps a label larger than the view at the left or top edge instead of
                // giving it a negative position.
                float left = random.nextFloat() * Math.max(0, getWidth() - w);
                float top = random.nextFloat() * Math.max(0, getHeight() - h);
                rect.set(left, top, left + w, top + h);
                if (!overlaps(rect, placed)) {
                    break;
                }
            }
            // Added even when it overlaps, so later labels avoid it too.
            placed.add(rect);
            if (vertical) {
                for (int i = 0; i < label.label.length(); i++) {
                    // Each character's baseline is its line's top minus ascent, which is negative.
                    canvas.drawText(label.label, i, i + 1, rect.left, rect.top + lineHeight * i - paint.ascent(), paint);
                }
            } else {
                canvas.drawText(label.label, rect.left, rect.top - paint.ascent(), paint);
            }
        }
    }

    private static boolean overlaps(RectF rect, List<RectF> placed) {
        for (RectF other : placed) {
            if (RectF.intersects(rect, other)) {
                return true;
            }
        }
        return false;
    }
}
