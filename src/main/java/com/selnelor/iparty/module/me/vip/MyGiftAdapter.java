/*
 * Lists gift rows. It inflates adapter_item_mygift into the holder type defined by VipUpAdapter,
 * fills each row with empty text and forwards row clicks to an optional listener. While items is
 * null the list shows no rows.
 */
package com.selnelor.iparty.module.me.vip;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnelor.iparty.R;

import java.util.List;

/**
 * 我的礼物列表
 */

public class MyGiftAdapter extends RecyclerView.Adapter {

    private List<String> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateItemView is the only place this adapter creates holders.
        VipUpAdapter.VipUpViewHolder vh = (VipUpAdapter.VipUpViewHolder) holder;

        bindItemView(vh, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public VipUpAdapter.VipUpViewHolder inflateItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_mygift, parent, false);

        return new VipUpAdapter.VipUpViewHolder(view);
    }

    public void bindItemView(VipUpAdapter.VipUpViewHolder holder, final int position) {
        holder.levelText.setText("");
        holder.buyButton.setText("");

        // The listener receives the position captured at bind time and is checked for null on each
        // click, so clicks made before a listener is set do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }


    private OnItemClickListener listener;
    interface OnItemClickListener {
        void onItemClick(int position);
    }
}
