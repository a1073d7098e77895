/*
 * Horizontal row of square, centre-cropped photos loaded with Glide, sized so three fit the
 * measured width with two gaps. onMeasure stores the item size, setPhotos rebuilds the children on
 * a posted Runnable, and a click on a child reports its position and URL to the registered
 * callback.
 */
package com.selnelor.iparty.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.selnelor.iparty.utils.crash.LogHelper;

import java.util.List;

public class ThreePhotosView extends LinearLayout {
    private List<String> photoUrls;
    private int spacing;
    private int itemSize;
    private ValueCallback listener;

    public ThreePhotosView(Context context) {
        this(context, null);
    }

    public ThreePhotosView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreePhotosView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        spacing = (int) (context.getResources().getDisplayMetrics().density * 5);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Three items share the width with two gaps: 1080 px at density 3 gives spacing 15 and
        // itemSize (1080 - 30) / 3 = 350.
        itemSize = (getMeasuredWidth() - spacing * 2)/3;
    }

    public void setPhotos(final List<String> photos){
        // A null or empty list leaves the current photos on screen.
        if(photos == null || photos.size() == 0){
            return;
        }
        this.photoUrls = photos;
        removeAllViews();
        // The children are built later on the UI queue, using whatever itemSize the last measure
        // stored; it is 0 until a measure has run. The second removeAllViews clears anything added
        // in between.
        post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                for (int i = 0; i < photos.size(); i++) {
                    ImageView iv = createPhotoView();
                    Glide.with(getContext()).load(photos.get(i)).into(iv);
                }
            }
        });
    }

    private ImageView createPhotoView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The view is added before its params are made because indexOfChild needs it attached.
        // Only children 0 and 1 get a right margin, so the third sits flush.
        addView(imageView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
        if (indexOfChild(imageView) < 2) {
            params.rightMargin = spacing;
        }
        imageView.setLayoutParams(params);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Children are added in list order, so this index is also the photo's position;
                // photoUrls is read at click time. A negative index means the view is no longer a
                // child.
                int index = indexOfChild(v);
                LogHelper.log("ThreePhotosView onClick"+index);
                if(listener != null && index >= 0){
                    listener.accept(index, photoUrls.get(index));
                }
            }
        });

        return imageView;
    }

    public void setImageOnClickListener(ValueCallback listener) {
        this.listener = listener;
    }
}
