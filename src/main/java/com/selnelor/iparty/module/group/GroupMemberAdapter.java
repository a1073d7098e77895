/*
 * Shows a list of FriendProfile rows, with a delete icon visible only in edit mode. Click
 * listeners are stored by setters and attached when a holder is created. Each click reads the
 * holder's current adapter position and then either forwards it or opens PersonDetailsActivity
 * from the avatar. onBindViewHolder fills a row through ViewHolder.bind and applies editMode, so
 * the activity must notify the adapter after calling setEditMode.
 */
package com.selnelor.iparty.module.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnelor.iparty.R;
import com.selnelor.iparty.model.entities.FriendProfile;
import com.selnelor.iparty.module.person.PersonDetailsActivity;
import com.selnelor.iparty.utils.GlideUtil;
import com.selnelor.iparty.widget.CircularImageView;
import com.selnelor.iparty.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Read only in onBindViewHolder, so a change shows only on rows that are rebound afterwards.
     */
    private boolean editMode = false;
    /**
     * Starts empty, so getItemCount is 0 until setMembers replaces it.
     */
    private List<FriendProfile> members = new ArrayList<>();

    private OnItemClickListener itemClickListener;
    private OnItemClickListener delItemClickListener;
    private View.OnClickListener exitClickListener;

    public GroupMemberAdapter(Context context){
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder viewHolder;
        // View type -1 inflates the exit layout and attaches exitClickListener to its btn_exit, if
        // one is set; every other type gets a member row.
        if(viewType == -1){//底部视图
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_exit, parent, false);
            viewHolder = new ExitViewHolder(view);
            if(exitClickListener != null)
                viewHolder.itemView.findViewById(R.id.btn_exit).setOnClickListener(exitClickListener);
        }else{
            final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_member, parent, false));
            viewHolder = holder;
            // Each listener is captured when the holder is created, so a listener set later does
            // not reach holders that already exist.
            if(itemClickListener != null)holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The position is read at click time rather than creation time, because
                    // recycled holders move; during a layout change it can be
                    // RecyclerView.NO_POSITION.
                    int position = holder.getAdapterPosition();
                    itemClickListener.onItemClick(v, position);
                }
            });
            if(delItemClickListener != null)holder.ivDelete.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int position = holder.getAdapterPosition();
                    delItemClickListener.onItemClick(v, position);
                }
            });
            holder.avatar.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int position = holder.getAdapterPosition();
                    FriendProfile profile = members.get(position);
                    // Calling equals on the literal also handles a null userId; a profile whose
                    // userId is "1" does not open the details screen.
                    if (!"1".equals(profile.userId)) {
                        PersonDetailsActivity.openActivity(v.getContext(), profile.userId);
                    }
                }
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Only member rows have fields to fill; the exit holder is skipped.
        if (holder instanceof ViewHolder)
        {
            ViewHolder viewHolder = (ViewHolder) holder;
            FriendProfile item = members.get(position);

            // A null entry skips bind, but the delete-icon visibility below is still applied.
            if (item != null)
            {
                viewHolder.bind(item);
            }
            // Both branches set the visibility explicitly, because a recycled holder keeps
            // whatever state its previous row left.
            if(editMode){
                viewHolder.ivDelete.setVisibility(View.VISIBLE);
            }else{
                viewHolder.ivDelete.setVisibility(View.GONE);
            }
        }
    }

    public void setEditMode(boolean editMode)
    {
        this.editMode = editMode;
    }

    public void setMembers(List<FriendProfile> members)
    {
        // Keeps the caller's list by reference, so later changes to that list show up after the
        // next notify.
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position)
    {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount()
    {
        return members.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    public void setDelItemClickListener(OnItemClickListener listener){
        delItemClickListener = listener;
    }

    public void setExitClickListener(View.OnClickListener listener){
        exitClickListener = listener;
    }

    class ExitViewHolder extends RecyclerView.ViewHolder
    {
        public ExitViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.avatar)
        CircularImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.tv_height)
        TextView tvHeight;
        @BindView(R.id.tv_age)
        TextView tvAge;
        @BindView(R.id.tv_career)
        TextView tvCareer;
        private FriendProfile item;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(FriendProfile item)
        {
            this.item = item;
            GlideUtil.loadAvatar(item.avatar, avatar);
            name.setText(item.nickname);
            tvTag.setText(item.signature);

            tvCareer.setText(item.career);
            // The height is concatenated with the "cm" suffix, so a height of 170 reads "170cm".
            tvHeight.setText(item.height + "cm");

            //性别图标
            Drawable drawable;
            // Only sex == 1 picks the male icon; any other value, including 0, gets the female
            // icon.
            if(item.sex == 1)
                drawable = tvAge.getResources().getDrawable(R.drawable.ic_male);
            else
                drawable = tvAge.getResources().getDrawable(R.drawable.ic_female);

            // setCompoundDrawables draws using the drawable's own bounds, so without this call the
            // icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvAge.setCompoundDrawables(null, null, drawable, null);

            // Requires more than four characters and treats the first four as the birth year. A
            // birth string starting "1990" gives currentYear − 1990, ignoring month and day. A
            // non-numeric prefix makes parseInt throw NumberFormatException.
            if(item.birth != null && item.birth.length() > 4)
            {
                int current_year = Calendar.getInstance().get(Calendar.YEAR);
                String temp = item.birth.substring(0, 4);
                int age = current_year - Integer.parseInt(temp);
                tvAge.setText(age + "岁");
            }
        }
    }
}
