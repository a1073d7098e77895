/*
 * Builds three equal-width image slots in a horizontal row and lets one click listener serve them
 * all; the listener tells the slots apart by view id, which equals the slot index 0 to 2.
 */
package com.selnelor.iparty.module.friends;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of three photo slots. Child i is an ImageView with id i, which the click handler reads as
 * the photo index.
 */
public class ImageLayout extends LinearLayout {

    public ImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Four dp in pixels, put on both sides of each slot, so neighbouring slots sit 8 dp apart;
        // at density 2.0 this gives 8 px per side.
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setId(i);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width 0 with weight 1 splits the row into equal thirds.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.setMargins(gap, 0, gap, 0);
            addView(imageView, params);
        }
    }

    public void setImageOnClick(View.OnClickListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(listener);
        }
    }
}
