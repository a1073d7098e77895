/*
 * RecyclerArrayAdapter of EaseUser rows: OnCreateViewHolder returns an anonymous holder that
 * inflates item_pick_user, and setData binds one user each time a row is shown.
 */
package com.selnelor.iparty.module.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.selnelor.iparty.R;
import com.selnelor.iparty.utils.GlideUtil;

/**
 * Rows of users to pick: avatar and nickname (the user name when there is no nickname).
 */
public class UserPickAdapter extends RecyclerArrayAdapter<EaseUser> {

    public UserPickAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<EaseUser>(parent, R.layout.item_pick_user) {
            @Override
            public void setData(EaseUser user) {
                // Both views are set on every bind, since holders are reused for other users; a
                // null or empty nickname falls back to the user name, e.g. nickname "" with user
                // name "u7" shows "u7".
                GlideUtil.loadAvatar(user.getAvatar(), (ImageView) $(R.id.avatar));
                ((TextView) $(R.id.name)).setText(TextUtils.isEmpty(user.getNickname()) ? user.getUsername() : user.getNickname());
            }
        };
    }
}
