/*
 * Renders a list of MyMatch entries as a year-grouped timeline, using the same header and line-end
 * rules as the follow list. Each row shows the avatar, nickname, party name and month-day. Both
 * the avatar and the whole row lead to the destination chosen by openDetail: a person's profile
 * when the entry names a visible user, otherwise a web page for the party if it has a URL. The
 * adapter-wide position-to-year map is filled while binding and emptied by clear().
 */
package com.selnelor.iparty.module.follow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.treasure.Treasure;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.selnelor.iparty.R;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.entities.MyMatch;
import com.selnelor.iparty.module.main.H5DetailsActivity;
import com.selnelor.iparty.module.person.PersonDetailsActivity;
import com.selnelor.iparty.utils.GlideUtil;
import com.selnelor.iparty.widget.CircularImageView;
import com.selnelor.iparty.widget.TimelineView;

import java.util.HashMap;
import java.util.Map;

public class MyMatchesAdapter extends RecyclerArrayAdapter<MyMatch> {

    /**
     * Used by openDetail to build and start intents.
     */
    Context context;

    public MyMatchesAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Maps the adapter position of the first row bound for each year to that year. A row whose
     * position has no entry hides its header.
     */
    private Map<Integer, String> yearByPosition = new HashMap<>();

    @Override
    public void clear() {
        yearByPosition.clear();
        super.clear();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_matches, parent, false));
    }


    class ViewHolder extends BaseViewHolder<MyMatch> {

        @BindView(R.id.timeline)
        TimelineView timeline;
        @BindView(R.id.avatar)
        CircularImageView avatar;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.yearline)
        TimelineView yearline;
        @BindView(R.id.tv_year)
        TextView tvYear;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        /**
         * Holds the row's root view for the row-wide click listener.
         */
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

        @Override
        public void setData(final MyMatch data) {
            super.setData(data);

            GlideUtil.loadAvatar(getContext(),data.getAvatar(), avatar);
            tvNickname.setText(data.getNickName());
            tvTime.setText(data.getTime());

            // Called after tvTime is set. A parsable time is shortened to month-day, while a null
            // or short one stays as given.
            updateTimeline(data.getTime());
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(data);
                }
            });
            tvDesc.setText(data.getPartyName());
            // Tapping anywhere on the row does the same as tapping the avatar.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(data);
                }
            });

        }

        private void openDetail(MyMatch data) {
            // An empty user id, or any visible value other than 1, routes to the web page. For
            // example, visible 0 with a URL opens H5DetailsActivity, and with no URL the click
            // does nothing.
            if (TextUtils.isEmpty(data.getUserId()) || data.getVisible() != 1) {
                if (!TextUtils.isEmpty(data.getUrl())) {
                    // The party name and the stored account token from AccountPreference are
                    // passed along with the URL.
                    Intent intent = H5DetailsActivity.getStartIntent(
                            context,
                            data.getUrl(),
                            data.getPartyName(),
                            Treasure.get(XApp.getInstance(), AccountPreference.class)
                                    .getToken()
                    );
                    context.startActivity(intent);
                }
            } else {
                // Reached only with a non-empty user id and visible equal to 1.
                PersonDetailsActivity.openActivity(context, data.getUserId());
            }
        }

        // Shows the year header on the first item of each year and sets the line ends of the timeline.
        private void updateTimeline(String time) {

            if (time == null || time.length() < 10) {
                return;
            }
            // Expects a yyyy-MM-dd prefix. The first ten characters are split on dashes into year,
            // month and day.
            final String dataTime = time.substring(0, 10);
            String[] split = dataTime.split("-");
            final String year = split[0];
            int adapterPosition = getAdapterPosition();
            // A later row of an already stored year gets no entry. For example, positions 0, 1, 2
            // holding years A, A, B and bound in that order store 0 and 2, so only rows 0 and 2
            // show a header.
            if (!yearByPosition.containsValue(year)) {
                yearByPosition.put(adapterPosition, year);
            }

            if (yearByPosition.get(adapterPosition) != null) {
                tvYear.setText(year);
                yearline.setVisibility(View.VISIBLE);
                timeline.setLineType(1);
            } else {
                yearline.setVisibility(View.GONE);
            }
            // Position 0 always gets yearline type 2. Its timeline type is 1 under a visible
            // header and 0 otherwise, and it is forced to 0 when getCount() returns 1.
            if (adapterPosition == 0) {
                yearline.setLineType(2);
                timeline.setLineType(yearline.getVisibility() == View.GONE ? 0 : 1);
                if(MyMatchesAdapter.this.getCount()==1){
                    timeline.setLineType(0);
                }
            } else {
                // Every other position gets timeline type 0 only when it equals getCount() - 1.
                timeline.setLineType(adapterPosition == MyMatchesAdapter.this.getCount() - 1 ? 0 : 1);
                yearline.setLineType(1);
            }


            // Needs three dash-separated parts, otherwise indexing split throws.
            tvTime.setText(split[1] + "-" + split[2]);
        }
    }
}
