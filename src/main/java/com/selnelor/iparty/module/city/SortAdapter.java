/*
 * ListView adapter over SortModel cities: each row shows the city name, and shows the letter
 * header only on the first row of its letter, found by scanning with getPositionForSection. Rows
 * are expected to be grouped by letter, and every sortLetters must be non-empty.
 */
package com.selnelor.iparty.module.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selnelor.iparty.R;
import com.selnelor.iparty.base.BaseListAdapter;
import com.selnelor.iparty.model.entities.SortModel;

import java.util.List;

/**
 * City list sorted by pinyin letter. The first city of each letter shows the letter above its
 * name; getPositionForSection gives that row for the side bar.
 */
public class SortAdapter extends BaseListAdapter<SortModel, ListView> {

    public SortAdapter(Context context, List<SortModel> list) {
        super(context, list);
    }

    /**
     * Callers set a new list without refreshing, so the list is redrawn here.
     */
    @Override
    public void setData(List<SortModel> list) {
        super.setData(list);
        notifyDataSetChanged();
    }

    /**
     * First row whose sort letter is section, or -1.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            // Compares the first char with the int section, e.g. section 'B' (66) matches "B"; the
            // scan is linear, so every getView call walks the list.
            if (list.get(i).getSortLetters().charAt(0) == section) return i;
        }
        return -1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused; only a null view is inflated.
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.item_city_sort, parent, false);
        TextView letter = (TextView) view.findViewById(R.id.tv_letter);
        SortModel model = getItem(position);
        // For rows A1, A2, B1: A1 and B1 are first of their letter and show it, while A2 maps back
        // to A1's position and hides its header.
        letter.setVisibility(position == getPositionForSection(model.getSortLetters().charAt(0)) ? View.VISIBLE : View.GONE);
        letter.setText(model.getSortLetters());
        ((TextView) view.findViewById(R.id.tv_city_name)).setText(model.getName());
        return view;
    }
}
