/*
 * Button with centred text, a background built by RoundButtonDrawable.fromAttributes from the same
 * XML attributes, and an optional rb_icon drawable painted just left of the text. onMeasure sets a
 * padding derived from the text size when none is given, and onDraw paints the icon after the
 * normal button drawing.
 */
package com.selnelor.iparty.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;

import com.selnelor.iparty.R;

public class RoundButton extends AppCompatButton {
    private Drawable icon;

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setClickable(true);

        RoundButtonDrawable bgDrawable = RoundButtonDrawable.fromAttributes(
                context, attrs, defStyleAttr);

        // setBackground exists only from API 16 on, so older versions need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(bgDrawable);
        } else {
            setBackgroundDrawable(bgDrawable);
        }

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundButton, defStyleAttr, 0);
        // When rb_icon is unset, this is null and onDraw draws no icon.
        icon = array.getDrawable(R.styleable.RoundButton_rb_icon);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //ensure not zero
        if(getPaddingLeft()==0 && getPaddingRight() ==0 && getPaddingTop() == 0 && getPaddingBottom() ==0){
            int padding = (int) (getTextSize()/2);
            setPadding(padding, padding/5, padding, padding/5);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getText() != null) {
            if (icon != null) {
                float textWidth = getPaint().measureText(getText().toString());

                // The icon's right edge meets the start of the centred text: width 300, text width
                // 100 and icon width 24 give left = 100 - 24 = 76, and top centres the icon
                // vertically.
                int left = (int) ((getMeasuredWidth() - textWidth) / 2 - icon.getIntrinsicWidth());
                int top = (getMeasuredHeight() - icon.getIntrinsicHeight()) / 2;
                icon.setBounds(left, top, left + icon.getIntrinsicWidth(), top + icon.getIntrinsicHeight());

                canvas.save();
                icon.draw(canvas);
                canvas.restore();
            }
        }
    }
}
