package com.selnelor.iparty.module.group;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMGroup;
import com.selnelor.iparty.R;

/**
 * One row per EMGroup; each row shows only the group's name.
 */
public class GroupListAdapter extends com.jude.easyrecyclerview.a.d<EMGroup> {
    public GroupListAdapter(Context context) {
        super(context);
    }

    @Override
    public com.jude.easyrecyclerview.a.a_2 b(ViewGroup parent, int viewType) {
        return new GroupViewHolder(parent);
    }

    public class GroupViewHolder extends com.jude.easyrecyclerview.a.a_2<EMGroup> {
        private TextView nameText;

        public GroupViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_group_list);
            // The group_name view is looked up once per holder and reused on every bind.
            nameText   = (TextView) a(R.id.group_name);
        }



        @Override
        public void a(EMGroup group) {
            nameText.setText(group.getGroupName());
        }
    }
}
