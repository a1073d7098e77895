/*
 * Adapts a list to BaseAdapter, treating a null list as empty in getCount and using the position
 * itself as the item id.
 */
package com.selnelor.iparty.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter over a list; subclasses supply getView. V names the list view the adapter serves.
 */
public abstract class BaseListAdapter<T, V> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only swaps the reference; a list view shows the new data only after notifyDataSetChanged is
     * called.
     */
    public void setData(List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
