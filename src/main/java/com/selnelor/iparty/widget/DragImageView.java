/*
 * Draws movable mask bitmaps over the image, lets the user drag them, then flattens the whole view
 * into a JPEG. addMask appends to masks, and onDraw paints them in list order over the image.
 * onTouchEvent takes the topmost mask under the finger on press and moves it by each move's delta.
 * getFaceFile renders the view as it currently looks, masks included, into a bitmap and writes it
 * to the app's cache directory.
 */
package com.selnelor.iparty.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Face image with masks drawn over it. addMask places a mask bitmap with its top left corner at
 * (x, y) in view pixels; a mask can then be dragged. getFaceFile saves what the view shows to a
 * JPEG file.
 */
public class DragImageView extends AppCompatImageView {
    /**
     * List order is drawing order: later masks are painted on top and are hit first when a drag
     * starts.
     */
    private final List<Mask> masks = new ArrayList<>();
    private Mask dragged;
    /**
     * Position of the previous touch event, kept so each move shifts the mask by the finger's
     * delta instead of jumping its corner to the finger.
     */
    private float lastX, lastY;

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addMask(Bitmap bitmap, int x, int y) {
        masks.add(new Mask(bitmap, x, y));
        invalidate();
    }

    /**
     * Returns null when the view has no size or the file cannot be written.
     */
    public File getFaceFile() {
        if (getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // draw() runs onDraw, so the saved image holds the masks at their current positions.
        draw(new Canvas(bitmap));
        // The current time in milliseconds keeps the names of successive saves apart.
        File file = new File(getContext().getCacheDir(), "face_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The bitmap is recycled on both paths, since only the file is handed back.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Mask mask : masks) {
            canvas.drawBitmap(mask.bitmap, mask.x, mask.y, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                // Searches from the end so that, where masks overlap, the one drawn last (on top)
                // is picked; the loop stops at the first hit.
                for (int i = masks.size() - 1; i >= 0 && dragged == null; i--) {
                    Mask m = masks.get(i);
                    // Hit test against the bitmap's own size in view pixels: left and top edges
                    // count, right and bottom do not.
                    if (x >= m.x && x < m.x + m.bitmap.getWidth() && y >= m.y && y < m.y + m.bitmap.getHeight()) {
                        dragged = m;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.x += x - lastX;
                    dragged.y += y - lastY;
                    invalidate();
                }
                break;
            default:
                // Up, cancel and any other action end the drag.
                dragged = null;
        }
        lastX = x;
        lastY = y;
        // Returning true while a mask is held keeps the following moves coming to this view;
        // otherwise ImageView's own handling decides.
        return dragged != null || super.onTouchEvent(event);
    }

    private static class Mask {
        final Bitmap bitmap;
        float x, y;

        Mask(Bitmap bitmap, float x, float y) {
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
        }
    }
}
