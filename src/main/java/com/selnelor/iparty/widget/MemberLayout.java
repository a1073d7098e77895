/*
 * Shows two horizontal rows of round avatars inside a vertical layout: the first list's members on
 * the top row, the second's below. setMembers rebuilds both rows on every call. Each avatar loads
 * its member's image through Glide and hands that member to the click listener.
 */
package com.selnelor.iparty.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.selnelor.iparty.R;
import com.selnelor.iparty.model.entities.Joiner;

import java.util.List;

/**
 * Two rows of member avatars: the men on the first, the women on the second. Tapping an avatar
 * reports its member.
 */
public class MemberLayout extends LinearLayout {
    /**
     * Both rows are added once in the constructor; later only their children change.
     */
    private final LinearLayout menRow;
    private final LinearLayout womenRow;
    private OnMemberClickListener onMemberClick;

    public MemberLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        menRow = new LinearLayout(context);
        womenRow = new LinearLayout(context);
        addView(menRow);
        addView(womenRow);
    }

    public void setOnMemberClick(OnMemberClickListener onMemberClick) {
        this.onMemberClick = onMemberClick;
    }

    public void setMembers(List<Joiner> mens, List<Joiner> womens) {
        fillRow(menRow, mens);
        fillRow(womenRow, womens);
    }

    private void fillRow(LinearLayout row, List<Joiner> members) {
        row.removeAllViews();
        // A null list leaves that row empty, since it was cleared above.
        if (members == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // 36 dp square avatars with 4 dp on every side, e.g. 108 px and 12 px at density 3.
        int size = (int) (density * 36), margin = (int) (density * 4);
        for (final Joiner member : members) {
            CircularImageView avatar = new CircularImageView(getContext());
            avatar.setBorder((int) density, Color.WHITE);
            avatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after setMembers still gets
                    // the clicks.
                    if (onMemberClick != null) {
                        onMemberClick.onMemberClick(member);
                    }
                }
            });
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(avatar, params);
            // Shows the default avatar until the image arrives; dontAnimate skips Glide's
            // crossfade.
            Glide.with(getContext()).load(member.avatar).placeholder(R.drawable.avatar_default).dontAnimate().into(avatar);
        }
    }

    public interface OnMemberClickListener {
        void onMemberClick(Joiner member);
    }
}
