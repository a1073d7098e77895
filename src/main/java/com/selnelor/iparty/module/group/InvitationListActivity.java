/*
 * The friend list is fetched once in onCreate with the saved account token and appended to an
 * InvitationAdapter. A tap on a row toggles its check icon and records or removes the tapped
 * friend in selectMap under the row's adapter position. Binding reads the same map, so the icon
 * follows the data when rows are reused. invite fetches the user's parties, sends one invite
 * request per selected friend for each party whose group id matches the "groupId" extra, and then
 * closes the activity.
 */
package com.selnelor.iparty.module.group;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.treasure.Treasure;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.entities.FriendCircle;
import com.selnelor.iparty.model.entities.MyParty;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.FriendListResponse;
import com.selnelor.iparty.model.response.MyPartiesResponse;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.GlideUtil;
import com.selnelor.iparty.utils.L;
import com.selnelor.iparty.widget.CircularImageView;
import com.selnelor.iparty.widget.TitleToolBar;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the user's friends as invitation rows the user can check or uncheck; the toolbar's right button
 * invites the checked friends to the party of the chat group it was opened from (extra "groupId")
 * and closes the screen.
 */
public class InvitationListActivity extends AppCompatActivityView {
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.eRecyclerView)
    EasyRecyclerView eRecyclerView;
    private InvitationAdapter listAdapter;
    /**
     * Keyed by adapter position, with the FriendCircle at that position as value. The row click
     * listener writes it, and OnBindViewHolder and invite read it. Because the keys are positions,
     * entries match rows only while the list order stays the same.
     */
    private Map<Integer, Object> selectMap = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grouplist);
        ButterKnife.bind(this);

        // false means the list is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        eRecyclerView.setLayoutManager(layoutManager);
        listAdapter = new InvitationAdapter(this);
        eRecyclerView.setAdapter(listAdapter);
        eRecyclerView.showRecycler();
        eRecyclerView.getAdapter().notifyDataSetChanged();
        // The rows are the user's friends.
        addDisposable(NetworkClient.getFriendAPIService()
                .getFriendList(Treasure.get(this, AccountPreference.class).getToken(), 0L, 0)
                .compose(RxSchedulers.<FriendListResponse>applySchedulers())
                .subscribe(new Consumer<FriendListResponse>() {
                    @Override
                    public void accept(FriendListResponse response) throws Exception {
                        // addAll appends to the adapter's items; each item is later cast to
                        // FriendCircle in OnBindViewHolder and in invite.
                        listAdapter.addAll(response.friends);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("getFriendList,error", throwable);
                    }
                }));

        toolbar.setRightTitle("确定");
        toolbar.setRigthViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite();
            }
        });
    }

    /**
     * The party list is fetched first because an invite needs a party id, and the only link from
     * this screen to a party is the chat group id passed in the intent.
     */
    private void invite() {
        final String token = Treasure.get(this, AccountPreference.class).getToken();
        addDisposable(NetworkClient.getAPIservice().getMyPartyList(token)
                .map(new Function<MyPartiesResponse, Integer>() {
                    @Override
                    public Integer apply(MyPartiesResponse response) throws Exception {
                        // Each invideFriend call is run with execute(), so the requests go out one
                        // after another on the thread running this map and have all returned
                        // before a value is emitted; their responses are not checked. With no
                        // matching party nothing is sent, yet the chain still completes and the
                        // activity closes.
                        for (MyParty party : response.parties)
                            if (party.getGroupId().equals(getIntent().getStringExtra("groupId")))
                                for (Object friend : selectMap.values())
                                    NetworkClient.getPartyAPIService().invideFriend(token, party.getPartyId(),
                                            Long.parseLong(((FriendCircle) friend).getUserId())).execute();
                        // The emitted count is the number of selected friends, not of requests
                        // sent, and the subscriber ignores it.
                        return selectMap.size();
                    }
                })
                .compose(RxSchedulers.<Integer>applySchedulers())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer invited) throws Exception {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a failure the activity stays open.
                        L.e("invideFriend,error", throwable);
                    }
                }));
    }

    /**
     * Items are held as Object and cast to FriendCircle on bind and on invite, so only
     * FriendCircle items may be added.
     */
    public class InvitationAdapter extends RecyclerArrayAdapter<Object> {

        public InvitationAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new InvitationViewHolder(parent);
        }


        @Override
        public void OnBindViewHolder(BaseViewHolder holder, int position) {
            super.OnBindViewHolder(holder, position);
            InvitationViewHolder viewHolder = (InvitationViewHolder) holder;
            FriendCircle friend = (FriendCircle) getItem(position);
            viewHolder.nameText.setText(friend.getNickname());
            GlideUtil.loadAvatar(friend.getAvatar(), viewHolder.avatarView);
            // The check icon is set from selectMap on every bind, so a reused holder does not keep
            // the state of the row it showed before.
            if (selectMap.containsKey(position)) {
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkIcon.setVisibility(View.GONE);
            }
        }

        public class InvitationViewHolder extends BaseViewHolder<Object> {
            private TextView nameText;
            private CircularImageView avatarView;
            private ImageView checkIcon;

            public InvitationViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_invitation);
                nameText = (TextView) $(R.id.name);
                avatarView = (CircularImageView) $(R.id.avatar);
                checkIcon = (ImageView) $(R.id.ivcheck);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row view's selected flag is the toggle, and selectMap follows it. A
                        // first tap on the row at position 2 sets the flag, shows the icon and
                        // puts (2, friend); a second tap clears the flag, hides the icon and
                        // removes key 2.
                        boolean isSelect = !v.isSelected();
                        v.setSelected(isSelect);
                        int visible = v.isSelected() ? View.VISIBLE : View.INVISIBLE;
                        v.findViewById(R.id.ivcheck).setVisibility(visible);
                        int adapterPosition = getAdapterPosition();
                        if (v.isSelected()) {
                            // mObjects is the adapter's item list, so the stored value is the same
                            // object the row was bound from.
                            selectMap.put(adapterPosition, InvitationAdapter.this.mObjects.get(adapterPosition));
                        } else {
                            selectMap.remove(adapterPosition);
                        }
                    }
                });
            }
        }

    }
}
