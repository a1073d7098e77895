// Stand-in for EasyRecyclerView's BaseViewHolder (shrunk name a.a_2): a RecyclerView row holder bound to one item.
package com.jude.easyrecyclerview.a;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class a_2<T> extends RecyclerView.ViewHolder {

    public a_2(View itemView) {
        super(itemView);
    }

    public a_2(ViewGroup parent, @LayoutRes int layoutRes) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    /** Looks up a view of the row by id. */
    public View a(int id) {
        return itemView.findViewById(id);
    }

    /** The row's context. */
    public Context a() {
        return itemView.getContext();
    }

    /** Binds the item; rows override it. */
    public void a(T data) {
    }
}
