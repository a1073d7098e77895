// Stand-in for GoodView: an image that floats up from a view and fades out, in a PopupWindow.
package com.wx.goodview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

public class GoodView extends PopupWindow {
    private static final int RISE_DP = 60;
    private final ImageView image;
    private final FrameLayout root;

    public GoodView(Context context) {
        super(context);
        root = new FrameLayout(context);
        image = new ImageView(context);
        root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        setBackgroundDrawable(new ColorDrawable(0));
        setTouchable(false);
        setFocusable(false);
        setClippingEnabled(false);
    }

    public void setImage(Drawable drawable) {
        image.setImageDrawable(drawable);
    }

    /** Starts over the view's centre and rises while fading. */
    public void show(View anchor) {
        if (isShowing()) dismiss();
        image.animate().cancel();
        image.setTranslationY(0);
        image.setAlpha(1f);
        image.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = image.getMeasuredWidth(), h = image.getMeasuredHeight();
        int rise = (int) (RISE_DP * anchor.getResources().getDisplayMetrics().density);
        setWidth(w);
        setHeight(h + rise);
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        int x = loc[0] + (anchor.getWidth() - w) / 2;
        int y = loc[1] + anchor.getHeight() / 2 + h / 2 - (h + rise);
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        image.animate().translationY(-rise).alpha(0f).setDuration(800).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) dismiss();
            }
        });
    }
}
