/*
 * Toolbar with a centred title and optional left and right items. Each side item is a text view,
 * an icon-only button, or a text view carrying the icon as a left compound drawable. The
 * constructor reads the ttb_ attributes into fields and derives sizes, then adds the left, title
 * and right children in that order. The setters later update those children or rebuild them from
 * the same fields. The left item's default click either delegates to a listener or closes the
 * screen.
 */
package com.selnelor.iparty.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnelor.iparty.R;

public class TitleToolBar extends Toolbar {
    /**
     * Both the left text view and the left button use this listener. Without leftViewListener, it
     * casts the parent's context to FragmentActivity. backMode 1 pops the fragment back stack, and
     * any other value finishes the activity. When the context is not a FragmentActivity, the cast
     * fails and the click only prints the stack trace.
     */
    View.OnClickListener defaultClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if(leftViewListener != null){
                leftViewListener.onClick(v);
            }else{

                try {
                    FragmentActivity context = (FragmentActivity) ((View) getParent()).getContext();
                    if(backMode == 1) {
                        context.getSupportFragmentManager().popBackStack();
                    }
                    else {
                        context.finish();
                    }
                }catch (ClassCastException e){
                    e.printStackTrace();
                }
            }
        }
    };

    private int titleColor;
    private int leftIconRes;
    private int rightIconRes;

    private int backMode;
    private CharSequence title;
    private CharSequence leftText;
    private CharSequence rightText;

    private ImageButton leftButton;
    private ImageButton rightButton;

    private TextView titleView;
    private TextView leftTextView;
    private TextView rightTextView;
    private int titleSize;
    private int sideTextSize;
    private int sideTextColor;
    private int iconSize;
    private int sidePadding;

    private OnClickListener leftViewListener;

    public TitleToolBar(Context context) {
        this(context, null);
    }

    public TitleToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Zero insets let the side items reach the bar's edges instead of sitting after Toolbar's
        // default start inset.
        setContentInsetsAbsolute(0,0);
        // A background from XML or style wins; colorAccent is only the fallback.
        if (getBackground() == null) {
            setBackgroundResource(R.color.colorAccent);
        }

        // The attributes and sizes must be ready before the setup calls, which read titleSize,
        // iconSize, sidePadding and the text and icon fields.
        readAttributes(context, attrs);
        iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        sidePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setMinimumHeight(iconSize);
        setupLeft();
        setupTitle();
        setupRight();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleToolBar);
        title = array.getText(R.styleable.TitleToolBar_ttb_title);
        titleColor = array.getColor(R.styleable.TitleToolBar_ttb_titleColor, 0xffffffff);
        titleSize = array.getDimensionPixelSize(R.styleable.TitleToolBar_ttb_titleSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));

        sideTextColor = array.getColor(R.styleable.TitleToolBar_ttb_sideTextColor, 0xffffffff);
        sideTextSize = array.getDimensionPixelSize(R.styleable.TitleToolBar_ttb_sideTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));

        // The left side falls back to ic_back, while 0 for the right icon means no right icon.
        // backMode defaults to 0, which makes the default click finish the activity.
        leftIconRes = array.getResourceId(R.styleable.TitleToolBar_ttb_leftIcon, R.drawable.ic_back);
        rightIconRes = array.getResourceId(R.styleable.TitleToolBar_ttb_rightIcon, 0);
        leftText = array.getText(R.styleable.TitleToolBar_ttb_leftText);
        rightText = array.getText(R.styleable.TitleToolBar_ttb_rightText);

        backMode = array.getInt(R.styleable.TitleToolBar_ttb_backMode, 0);
        array.recycle();
    }

    private void setupLeft() {
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

        if (!TextUtils.isEmpty(leftText)) {
            leftTextView = createSideTextView();
            leftTextView.setText(leftText);
            leftTextView.setOnClickListener(defaultClickListener);
            addView(leftTextView, params);
        }

        // With both text and icon there is one text view carrying the icon as a compound drawable.
        // With only an icon there is a 48 dp wide, full-height, transparent ImageButton. With
        // neither, nothing is added.
        if (leftIconRes != 0 && !TextUtils.isEmpty(leftText)) {
            // The cast truncates density before multiplying, so density 2.75 gives 2 * 4 = 8 px of
            // padding.
            leftTextView.setCompoundDrawablePadding((int) getResources().getDisplayMetrics().density * 4);
            leftTextView.setCompoundDrawablesWithIntrinsicBounds(leftIconRes, 0, 0, 0);
        } else if (leftIconRes != 0) {
            params = new Toolbar.LayoutParams(iconSize, LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            leftButton = new ImageButton(getContext());
            leftButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            leftButton.setBackgroundColor(0);
            leftButton.setImageResource(leftIconRes);
            leftButton.setOnClickListener(defaultClickListener);
            addView(leftButton, params);
        }
    }

    private void setupRight() {
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        // The null check stops a repeat call from setRightTitle or setRightIcon from adding a
        // second text view. No click listener is set here; setRigthViewListener attaches one.
        if (!TextUtils.isEmpty(rightText) && rightTextView == null) {
            rightTextView = createSideTextView();
            rightTextView.setText(rightText);
            addView(rightTextView, params);
        }

        // When a right text view already exists, a later setRightIcon puts the icon on that text
        // view rather than creating a button.
        if (rightIconRes != 0 && !TextUtils.isEmpty(rightText)) {
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(rightIconRes, 0, 0, 0);
            rightTextView.setCompoundDrawablePadding((int) getResources().getDisplayMetrics().density * 4);
        } else if (rightIconRes != 0) {
            params = new Toolbar.LayoutParams(iconSize, LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            rightButton = new ImageButton(getContext());
            rightButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            rightButton.setBackgroundColor(0);
            rightButton.setImageResource(rightIconRes);
            addView(rightButton, params);
        }
    }

    private TextView createSideTextView() {
        TextView tv = new TextView(getContext());
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sideTextSize);
        tv.setTextColor(sideTextColor);
        // Vertical padding is a third of the side padding: 16 dp at density 3 gives 48 px at the
        // sides and 16 px at top and bottom.
        tv.setPadding(sidePadding, sidePadding / 3, sidePadding, sidePadding / 3);
        return tv;
    }

    public void setLeftViewVisibility(int visibility) {
        if (leftTextView != null) {
            leftTextView.setVisibility(visibility);
        }

        if(leftButton != null){
            leftButton.setVisibility(visibility);
        }
    }

    public void setRightIconVisibility(int visibility) {
        // Only the icon-only button is affected; a right text view keeps its visibility.
        if (rightButton != null) {
            rightButton.setVisibility(visibility);
        }
    }

    private void setupTitle() {
        titleView = new TextView(getContext());
        titleView.setSingleLine(true);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleView.setTextColor(titleColor);
        titleView.setText(title);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Centre gravity in Toolbar.LayoutParams centres the title in the bar regardless of the
        // side items.
        params.gravity = Gravity.CENTER;
        addView(titleView, params);
    }

    public void setTitle(final String title) {
        // Only the view changes; the title field keeps the attribute value.
        titleView.setText(title);
    }

    /**
     * Without a left text view, a non-empty title removes any icon button and rebuilds the left
     * side as text, carrying the icon as a compound drawable; an empty one changes nothing.
     */
    public void setLeftTitle(final String leftTitle) {
        if (leftTextView == null && TextUtils.isEmpty(leftTitle)) return;
        // setupLeft reads leftText, so it is stored before the rebuild.
        this.leftText = leftTitle;
        if(leftTextView == null){
            if(leftButton != null) {
                removeView(leftButton);
            }
            setupLeft();
        }
        leftTextView.setText(leftTitle);
    }

    public void setLeftIcon(final int iconRes){
        // Only an icon-only left button changes; an icon carried by the left text view stays as it
        // was.
        if(leftButton!=null){
            leftButton.setImageResource(iconRes);
        }
    }

    public void setRightIcon(final int iconRes){
        // With no right button, the icon is stored and setupRight runs again. It becomes a
        // compound drawable on an existing right text view, or a new button otherwise; an icon of
        // 0 adds nothing.
        if(rightButton!=null){
            rightButton.setImageResource(iconRes);
        } else{
            this.rightIconRes = iconRes;
            setupRight();
        }
    }

    public void setRightTitle(final String rightTitle) {
        // Without a right text view, setupRight creates one if the text is non-empty. It also
        // applies rightIconRes to that view as a compound drawable.
        if(rightTextView != null){
            rightTextView.setText(rightTitle);
        }else{
            this.rightText = rightTitle;
            setupRight();
        }
    }

    public void setLeftViewListener(OnClickListener listener) {
        this.leftViewListener = listener;
    }

    public void setRigthViewListener(OnClickListener listener) {
        // A null listener is ignored rather than clearing an existing one. Only views that exist
        // at call time receive it, so call this after setRightTitle or setRightIcon.
        if(listener != null) {
            if (rightTextView != null)
                rightTextView.setOnClickListener(listener);

            if(rightButton != null)
                rightButton.setOnClickListener(listener);

        }
    }
}
