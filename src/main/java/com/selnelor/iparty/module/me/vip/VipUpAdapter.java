/*
 * Shows rows of a list in a RecyclerView, each with a level label and a buy button. The button
 * reports its row position to the listener set through setBuyListener. The row count comes from
 * items, and every row is bound with empty texts.
 */
package com.selnelor.iparty.module.me.vip;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selnelor.iparty.R;

import java.util.List;

public class VipUpAdapter extends RecyclerView.Adapter {
    private List<String> items;
    private BuyListener listener;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds every holder through inflateViewHolder.
        bindItem((VipUpViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    public VipUpViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_vipup, parent, false);
        return new VipUpViewHolder(v);
    }

    /**
     * position is final so the click listener can capture it; the listener reports the position
     * the row had when bound.
     */
    public void bindItem(VipUpViewHolder holder, final int position) {
        holder.levelText.setText("");
        holder.buyButton.setText("");

        holder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing until setBuyListener has been called.
                if (listener != null) {
                    listener.onBuyClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are built.
        return items == null ? 0 : items.size();
    }

    public void setBuyListener(BuyListener listener) {
        this.listener = listener;
    }

    interface BuyListener {
        void onBuyClick(int position);
    }

    static class VipUpViewHolder extends RecyclerView.ViewHolder {

        TextView levelText;
        Button buyButton;

        public VipUpViewHolder(View itemView) {
            super(itemView);
            levelText = (TextView) itemView.findViewById(R.id.tv_vipLevel);
            buyButton = (Button) itemView.findViewById(R.id.bt_money);

        }
    }
}
