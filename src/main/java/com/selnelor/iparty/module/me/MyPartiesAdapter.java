/*
 * Supplies the rows of the party list, each showing avatar, name, month-day and a vertical
 * timeline. A year header is shown on the first position bound with a given year. That choice is
 * kept in yearByPosition, which all view holders of one adapter share.
 */
package com.selnelor.iparty.module.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.selnelor.iparty.R;
import com.selnelor.iparty.model.entities.MyParty;
import com.selnelor.iparty.utils.GlideUtil;
import com.selnelor.iparty.widget.CircularImageView;
import com.selnelor.iparty.widget.TimelineView;

import java.util.HashMap;
import java.util.Map;

public class MyPartiesAdapter extends RecyclerArrayAdapter<MyParty> {

    /**
     * Maps a position to the year first bound there. Example with years "Y1", "Y1", "Y2" bound at
     * positions 0, 1, 2: position 0 records Y1 and shows a header, 1 finds Y1 already present and
     * shows none, 2 records Y2 and shows one.
     */
    private Map<Integer, String> yearByPosition = new HashMap<Integer, String>();

    public MyPartiesAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent for its layout params but not attached; the
        // RecyclerView attaches it.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_parties, parent, false));
    }

    class ViewHolder extends BaseViewHolder<MyParty> {

        @BindView(R.id.timeline)
        TimelineView timeline;
        @BindView(R.id.yearline)
        TimelineView yearline;

        @BindView(R.id.avatar)
        CircularImageView avatar;
        @BindView(R.id.tv_party_name)
        TextView partyName;
        @BindView(R.id.tv_time)
        TextView tvTime;


        @BindView(R.id.tv_year)
        TextView tvYear;


        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // The year header starts hidden; bindTime shows it only for the position that recorded
            // a year.
            yearline.setVisibility(View.GONE);

        }


        @Override
        public void setData(MyParty party) {
            super.setData(party);

            // The avatar is loaded through GlideUtil from the party's image address.
            GlideUtil.loadAvatar(party.getPartyImg(), avatar);
            partyName.setText(party.getPartyName());
            bindTime(party.getPartyTime());
        }

        // Shows the year marker on the first item of each year and picks the timeline line types
        private void bindTime(String datetime) {
            // The value must start with "yyyy-MM-dd". It is cut to ten characters and split on '-'
            // into year, month and day. A shorter value skips the whole block.
            if (datetime != null && datetime.length() >= 10) {
                String dateTime = datetime.substring(0, 10);
                String[] times = dateTime.split("-");
                String year = times[0];
                // The holder's current adapter position is the key into yearByPosition.
                int position = getAdapterPosition();
                if (!yearByPosition.containsValue(year)) {
                    yearByPosition.put(position, year);
                }
                // The header shows only when this position is the one that recorded a year.
                if (yearByPosition.get(position) != null) {
                    tvYear.setText(year);
                    yearline.setVisibility(View.VISIBLE);
                    timeline.setLineType(1);
                } else {
                    yearline.setVisibility(View.GONE);
                }
                // The first row follows its own line-type rules. Other rows get timeline type 1,
                // except position getCount() - 1, which gets 0.
                if (position == 0) {
                    yearline.setLineType(2);
                    timeline.setLineType(yearline.getVisibility() == View.GONE ? 0 : 1);
                    // With a single item, position 0 is also the last one and gets type 0 even
                    // when the header is shown.
                    if (MyPartiesAdapter.this.getCount() == 1) {
                        timeline.setLineType(0);
                    }
                } else {
                    timeline.setLineType(position != MyPartiesAdapter.this.getCount() - 1 ? 1 : 0);
                    yearline.setLineType(1);
                }
                // The row shows month-day, for example "MM-dd", while the year goes to the header.
                tvTime.setText(times[1] + "-" + times[2]);
            }

        }
    }

}
