// Stand-in for EasyRecyclerView's BaseViewHolder: a RecyclerView row holder bound to one item.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    /** Looks up a view of the row by id. */
    public View $(int id) {
        return itemView.findViewById(id);
    }

    /** The row's context. */
    public Context getContext() {
        return itemView.getContext();
    }

    /** Binds the item; rows override it. */
    public void setData(T data) {
    }
}
