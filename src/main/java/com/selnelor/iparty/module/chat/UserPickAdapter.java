package com.selnelor.iparty.module.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;
import com.jude.easyrecyclerview.a.a_2;
import com.jude.easyrecyclerview.a.d;
import com.selnelor.iparty.R;
import com.selnelor.iparty.utils.GlideUtil;

/**
 * Rows of users to pick: avatar and nickname (the user name when there is no nickname).
 */
public class UserPickAdapter extends d<EaseUser> {

    public UserPickAdapter(Context context) {
        super(context);
    }

    @Override
    public a_2 b(ViewGroup parent, int viewType) {
        return new a_2<EaseUser>(parent, R.layout.item_pick_user) {
            @Override
            public void a(EaseUser user) {
                GlideUtil.loadAvatar(user.getAvatar(), (ImageView) a(R.id.avatar));
                ((TextView) a(R.id.name)).setText(TextUtils.isEmpty(user.getNickname()) ? user.getUsername() : user.getNickname());
            }
        };
    }
}
