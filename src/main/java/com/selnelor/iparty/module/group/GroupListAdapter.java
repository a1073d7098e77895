/*
 * Adapts a list of Hyphenate EMGroup objects to rows of the item_group_list layout. The
 * EasyRecyclerView adapter asks OnCreateViewHolder for a GroupViewHolder, which looks up the
 * group_name text view once, and then passes each group to setData, which writes only the group's
 * name.
 */
package com.selnelor.iparty.module.group;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMGroup;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.selnelor.iparty.R;

public class GroupListAdapter extends RecyclerArrayAdapter<EMGroup> {
    public GroupListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(parent);
    }

    public class GroupViewHolder extends BaseViewHolder<EMGroup> {
        private TextView nameText;

        public GroupViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_group_list);
            nameText   = (TextView) $(R.id.group_name);
        }



        @Override
        public void setData(EMGroup group) {
            nameText.setText(group.getGroupName());
        }
    }
}
