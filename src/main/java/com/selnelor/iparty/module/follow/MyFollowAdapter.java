/*
 * Renders a list of MyFollow entries as a vertical timeline, where the first entry of each year
 * carries a year header. The adapter owns a position-to-year map that all of its view holders
 * share. setData fills the row, then updateTimeline reads and grows that map to decide whether the
 * header shows and how the line ends are drawn. clear() empties the map along with the items, so
 * headers are worked out again after a reload.
 */
package com.selnelor.iparty.module.follow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.selnelor.iparty.R;
import com.selnelor.iparty.model.entities.MyFollow;
import com.selnelor.iparty.module.loves.task.LoversTaskActivity;
import com.selnelor.iparty.utils.GlideUtil;
import com.selnelor.iparty.widget.CircularImageView;
import com.selnelor.iparty.widget.TimelineView;

import java.util.HashMap;
import java.util.Map;

public class MyFollowAdapter extends RecyclerArrayAdapter<MyFollow> {

    /**
     * Maps the adapter position of the first row bound for each year to that year. Entries are
     * added only while binding and removed only by clear(), so the first position bound for a year
     * keeps its header even when rows are bound out of order.
     */
    private Map<Integer, String> yearByPosition = new HashMap<>();

    public MyFollowAdapter(Context context) {
        super(context);
    }

    @Override
    public void clear() {
        // Emptied before the items so a reloaded list does not inherit header positions from the
        // old one.
        yearByPosition.clear();
        super.clear();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so the layout params of the row's root are applied.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_follow, parent, false));
    }

    class ViewHolder extends BaseViewHolder<MyFollow> {

        @BindView(R.id.timeline)
        TimelineView timeline;
        @BindView(R.id.yearline)
        TimelineView yearline;
        @BindView(R.id.tv_year)
        TextView tvYear;
        @BindView(R.id.avatar)
        CircularImageView avatar;
        @BindView(R.id.tv_Nickname)
        TextView tv_Nickname;
        @BindView(R.id.tv_time)
        TextView tvTime;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fields must be bound here, before setData() touches any of the views.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(final MyFollow data) {
            super.setData(data);

            GlideUtil.loadAvatar(data.getAvatar(), avatar);
            tvTime.setText(data.getTime());
            tv_Nickname.setText(data.getNickname());

            // Runs after tvTime is set. A parsable time is then replaced by its month-day part,
            // while a null or short time stays as given.
            updateTimeline(data.getTime());

            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a non-empty user id enables the click. The value passed on is the lover
                    // id, made into a String by the concatenation.
                    if (!TextUtils.isEmpty(data.getUserid())) {
                        LoversTaskActivity.startHistoryIntent(v.getContext(), data.getLoverid() + "");
                    }
                }
            });

        }

        // Shows the year header on the first item of each year and sets the line ends of the timeline.
        private void updateTimeline(String time) {


            if (time == null || time.length() < 10) {
                return;
            }
            // Keeps the first ten characters, expected to be a yyyy-MM-dd date, so a longer
            // date-time value is cut down to its date before splitting on dashes.
            final String dataTime = time.substring(0, 10);
            String[] split = dataTime.split("-");
            final String year = split[0];
            int adapterPosition = getAdapterPosition();
            // A later row of the same year finds the year already stored and gets no entry. For
            // example, positions 0, 1, 2 holding years A, A, B and bound in that order store 0 and
            // 2, so only rows 0 and 2 show a header.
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
                if(MyFollowAdapter.this.getCount()==1){
                    timeline.setLineType(0);
                }
            } else {
                // Every other position gets timeline type 0 only when it equals getCount() - 1.
                timeline.setLineType(adapterPosition == MyFollowAdapter.this.getCount() - 1 ? 0 : 1);
                yearline.setLineType(1);
            }


            // Needs at least three dash-separated parts, otherwise indexing split throws.
            tvTime.setText(split[1] + "-" + split[2]);
        }
    }
}
