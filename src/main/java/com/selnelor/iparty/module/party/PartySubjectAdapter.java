/*
 * Shows party names as a row of selectable tabs in a RecyclerView. onCreateViewHolder and
 * onBindViewHolder hand off to the typed create and bind methods. Binding alternates each row's
 * layout by even or odd position and styles the row at selectedPosition as highlighted. A tap
 * reads the row position from the view tag, stores it as the selection, tells the optional
 * listener and redraws every row so only one stays highlighted.
 */
package com.selnelor.iparty.module.party;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnelor.iparty.R;
import com.selnelor.iparty.model.entities.Party;

import java.util.ArrayList;
import java.util.List;

public class PartySubjectAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Starts as an empty list, but setParties can replace it with null; getItemCount then reports
     * 0, so no row is ever bound.
     */
    private List<Party> parties = new ArrayList<>();
    private Context context;

    private int transparentColor;
    private int baseColor;
    private int whiteColor;
    private int itemMargin;
    private OnSubjectClickListener onItemClickListener;

    /**
     * Defaults to 0, so the first row is highlighted until a tap or setSelectedPosition changes
     * it.
     */
    private int selectedPosition;

    //constructor
    public PartySubjectAdapter(Context context) {
        this.context = context;
        transparentColor = context.getResources().getColor(R.color.transparent);
        baseColor = context.getResources().getColor(R.color.base_color);
        whiteColor = context.getResources().getColor(R.color.white);
        // The density is cast to int before multiplying, so a density of 1.5 gives 1 * 10 = 10 px
        // and a density of 3.0 gives 30 px.
        itemMargin = (int) context.getResources().getDisplayMetrics().density * 10;
    }

    public void setParties(List<Party> parties) {
        this.parties = parties;
        // Rebinds every row, which also reapplies the highlight to the current selectedPosition.
        this.notifyDataSetChanged();
    }

    public List<Party> getParties() {
        return parties;
    }

    public void setOnItemClickListener(OnSubjectClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Returns null when the list is null or position >= size; for example, position 5 in a 5-item
     * list gives null.
     */
    public Party getParty(int position) {
        if (parties != null && parties.size() > position) {
            return parties.get(position);
        } else {
            return null;
        }
    }

    public SubjectViewHolder createSubjectViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.party_subject_item, parent, false);
        return new SubjectViewHolder(view);
    }

    /**
     * Every bind sets both the selected and the unselected styling, so a recycled holder never
     * keeps the previous row's highlight.
     */
    public void bindViewHolder(SubjectViewHolder holder, int position) {
        Party party = parties.get(position);
        adjustItemLayout(holder, position);
        // The position is stored as a boxed Integer; onClick turns it back into an int through
        // toString and parseInt.
        holder.subjectLayout.setTag(position);
        holder.subjectLayout.setOnClickListener(this);
        if (position == selectedPosition) {
            holder.subjectSpace.setBackgroundResource(R.drawable.tagline);
            holder.subjectText.setBackgroundResource(R.drawable.corner_pink_bg);
            holder.subjectText.setTextColor(whiteColor);
        } else {
            holder.subjectSpace.setBackgroundColor(transparentColor);
            holder.subjectText.setBackgroundResource(R.drawable.corner_white_bg);
            holder.subjectText.setTextColor(baseColor);
        }
        // When the entry is null, the label is left as the recycled holder had it.
        if (party != null) {
            holder.subjectText.setText(party.getPartyName());
        }
    }

    public
    @Override
    void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindViewHolder((SubjectViewHolder) holder, position);
    }

    public
    @Override
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSubjectViewHolder(parent, viewType);
    }

    /**
     * Even rows hang from the top at full height with a full-height spacer. Odd rows sit at the
     * bottom, wrap their content and use a spacer only itemMargin tall, which gives the row a
     * zigzag look. The casts require subject_layout to sit in a FrameLayout and subject_space to
     * sit in a LinearLayout. The odd branch leaves bottomMargin unchanged.
     */
    private void adjustItemLayout(SubjectViewHolder holder, int position) {
        if (position % 2 == 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.subjectLayout.getLayoutParams();
            layoutParams.gravity = Gravity.TOP;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = itemMargin;
            layoutParams.bottomMargin = 0;
            holder.subjectLayout.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) holder.subjectSpace.getLayoutParams();
            layoutParams1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.subjectSpace.setLayoutParams(layoutParams1);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.subjectLayout.getLayoutParams();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.topMargin = itemMargin;
            holder.subjectLayout.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) holder.subjectSpace.getLayoutParams();
            layoutParams1.height = itemMargin;
            holder.subjectSpace.setLayoutParams(layoutParams1);
        }
    }

    @Override
    public int getItemCount() {
        return parties != null ? parties.size() : 0;
    }

    /**
     * Looks up the three child views once per inflated item, so binding does not need
     * findViewById.
     */
    class SubjectViewHolder extends RecyclerView.ViewHolder {
        View subjectLayout;
        TextView subjectText;
        View subjectSpace;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            subjectLayout = itemView.findViewById(R.id.subject_layout);
            subjectText = (TextView) itemView.findViewById(R.id.subject_text);
            subjectSpace = itemView.findViewById(R.id.subject_space);
        }
    }

    @Override
    public void onClick(View view) {
        // The tag was set in bindViewHolder. The selection is updated before the listener runs, so
        // the listener sees the new value.
        selectedPosition = Integer.parseInt(view.getTag().toString());
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, selectedPosition);
        }
        // A full refresh is needed so that the previously selected row is restyled back to
        // unselected.
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // Positions up to size inclusive are accepted. A position equal to size matches no row, so
        // nothing is highlighted; for example, 5 in a 5-item list.
        if (parties != null && parties.size() >= position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Receives the tapped view and its adapter position after the selection has been updated.
     */
    public interface OnSubjectClickListener {
        void onItemClick(View view, int position);
    }

}
