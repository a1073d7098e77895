package com.selnelor.iparty.module.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnelor.iparty.R;
import com.selnelor.iparty.model.entities.SortModel;

import java.util.List;

/**
 * City list sorted by pinyin letter. The first city of each letter shows the letter above its
 * name; getPositionForSection gives that row for the side bar.
 */
public class SortAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<SortModel> list;

    public SortAdapter(Context context, List<SortModel> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setData(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * First row whose sort letter starts with section, or -1.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) return i;
        }
        return -1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = inflater.inflate(R.layout.item_city_sort, parent, false);
        TextView letter = (TextView) view.findViewById(R.id.tv_letter);
        TextView name = (TextView) view.findViewById(R.id.tv_city_name);
        SortModel model = list.get(position);
        boolean first = position == getPositionForSection(model.getSortLetters().charAt(0));
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(model.getSortLetters());
        name.setText(model.getName());
        return view;
    }
}
