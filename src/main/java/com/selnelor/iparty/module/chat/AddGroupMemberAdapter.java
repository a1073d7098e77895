/*
 * Grid adapter in which positions below the item count are members and, while there are fewer than
 * six members, one trailing position is an add cell. Every position uses the same ViewHolder.
 * bindItem and the click handlers built in createItemViewHolder split member cells from the add
 * cell by comparing the position with items.size(). Listeners are read only when a holder is
 * created, so they must be set before the adapter is attached. setItems replaces the whole list
 * and redraws every cell.
 */
package com.selnelor.iparty.module.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnelor.iparty.R;
import com.selnelor.iparty.model.entities.FriendProfile;
import com.selnelor.iparty.utils.GlideUtil;
import com.selnelor.iparty.widget.CircularImageView;
import com.selnelor.iparty.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AddGroupMemberAdapter extends RecyclerView.Adapter {
    private OnItemLongClickListener itemLongClickListener;
    private OnItemClickListener itemClickListener;
    private View.OnClickListener addItemClickListener;
    /**
     * Holds FriendProfile objects; bindItem and callers cast them back.
     */
    private List<Object> items = new ArrayList<>();
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        bindItem(vh, position);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder vh = (ViewHolder) holder;
        // The super call in bindItemWithPayloads falls back to the two-argument onBindViewHolder,
        // so a payload update redraws the whole cell.
        bindItemWithPayloads(vh, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addgroup_member, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time instead of being captured here, because a
                    // holder is reused for different positions.
                    int position = viewHolder.getAdapterPosition();
                    if(position<items.size()) {
                        itemClickListener.onItemClick(v, position);
                    }else {//add
                        if(addItemClickListener!=null){
                            addItemClickListener.onClick(v);
                        }
                    }
                }
            });
        }
        if (itemLongClickListener != null) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = viewHolder.getAdapterPosition();
                    if(position<items.size()) {
                        return itemLongClickListener.onItemLongClick(position);
                    }else {
                        // A long press on the add cell does nothing and leaves the event
                        // unconsumed.
                        return  false;
                    }
                }
            });
        }
        return viewHolder;
    }

    public void bindItem(ViewHolder holder, int position) {
        // With 4 members getItemCount is 5, so position 4 draws the add icon; the empty texts
        // clear values left in a recycled member cell.
        if(position>=items.size()) {//add button
            holder.avatar.setImageResource(R.drawable.bt_add_unselected);
            holder.name.setText("");
            holder.career.setText("");
        } else {
            FriendProfile member = (FriendProfile) items.get(position);
            GlideUtil.loadAvatar(member.avatar, holder.avatar);
            holder.name.setText(member.nickname);
            holder.career.setText(member.career);
        }
    }

    public void bindItemWithPayloads(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        int count=items.size();
        // For example, 0 members gives 1 cell (add only), 5 gives 6, 6 gives 6 with no add cell,
        // and 8 gives 8.
        if(count<6){
            return count+1;
        }else {
            return count;
        }

    }

    public interface OnItemLongClickListener {
        /**
         * 长按的回调
         *
         * @param position
         *
         * @return true 代表消费了事件，false否则
         */
        boolean onItemLongClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setItems(List<?> items) {
        // Copies into a new list so later changes to the caller's list do not reach the adapter;
        // null becomes empty, which leaves only the add cell.
        this.items = items != null ? new ArrayList<Object>(items) : new ArrayList<Object>();
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        // The add cell's position is past the list, so asking for it throws
        // IndexOutOfBoundsException.
        return items.get(position);
    }

    public void setAddItemClickListener(View.OnClickListener listener){
        this.addItemClickListener=listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        CircularImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.career)
        TextView career;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
