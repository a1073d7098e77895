/*
 * Reads the group id from the intent, takes the locally cached group from the IM client, sets up
 * the list, then refreshes the data on a worker thread. The worker reloads the group from the
 * server, fetches its members, and asks the friend API for those members' profiles using the
 * stored token. It writes the profiles to the members field and then posts updateList to the UI
 * thread, which turns them into EaseUser rows. members is shared across threads and is read only
 * after that hand-off.
 */
package com.selnelor.iparty.module.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.treasure.Treasure;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.domain.EaseUser;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.orhanobut.logger.Logger;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.BaseActivity;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.entities.FriendProfile;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.widget.TitleToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing users to pick within a group chat. The list is filled by updateList; a picked
 * row's nickname goes back to the chat as the result (extra "nickname").
 */
public class PickAtUserActivity extends BaseActivity {
	@BindView(R.id.eRecyclerView)
	EasyRecyclerView mRecyclerView;
	@BindView(R.id.toolbar)
	TitleToolBar toolbar;

	private LinearLayoutManager layoutManager;

	
	/**
	 * Read by the worker thread, which needs it for every server request.
	 */
	private String groupId;
	private UserPickAdapter pickAtUserAdapter;
	private EMGroup group;
	private List<FriendProfile> members;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_at_user);
		ButterKnife.bind(this);
		groupId = getIntent().getStringExtra("groupId");
		group = EMClient.getInstance().groupManager().getGroup(groupId);
		setupView();
		updateGroupData();
	}
	
	private void setupView() {
		toolbar.setTitle("选择联系人");
		layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(layoutManager);
		// The progress view stays up until updateList calls showRecycler.
		mRecyclerView.setProgressView(R.layout.layout_loadview);
		mRecyclerView.setEmptyView(R.layout.layout_emptyview);
		pickAtUserAdapter = new UserPickAdapter(this);
		//添加单击监听事件
		mRecyclerView.setAdapter(pickAtUserAdapter);
		pickAtUserAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// The nickname comes from the EaseUser row built in updateList, that is, the
				// member's profile nickname.
				setResult(RESULT_OK, new Intent().putExtra("nickname", pickAtUserAdapter.getItem(position).getNickname()));
				finish();
			}
		});
	}
	
	void updateGroupData() {
		new Thread(new Runnable() {
			public void run() {
				try {
					// These server calls block, which is why they run on a new thread rather than
					// the main thread.
					group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
					EMClient.getInstance().groupManager().fetchGroupMembers(groupId, "", 10);
					// Member ids are joined with commas, so ids a, b and c are sent as "a,b,c";
					// blockingFirst waits on this worker thread for the first response.
					members = NetworkClient.getFriendAPIService().getGroupMemberInfo(Treasure.get(PickAtUserActivity.this,
							AccountPreference.class).getToken(), TextUtils.join(",", group.getMembers())).blockingFirst().users;
				} catch (Exception e) {
					// A failure is only printed; members keeps its earlier value (null on the
					// first load), and the list is still refreshed below.
					e.printStackTrace();
				}
				// The list views can only be touched on the main thread, so the refresh is posted
				// there.
				runOnUiThread(new Runnable() {
					public void run() {
						updateList();
					}
				});
			}
		}).start();

	}

	void updateList() {
		// One entry per member of the group; none while the group or its members' data is unknown.
		List<EaseUser> data = new ArrayList<EaseUser>();
		for(FriendProfile member : members != null ? members : new ArrayList<FriendProfile>()){
			EaseUser easeUser = new EaseUser(member.userId);
			easeUser.setNickname(member.nickname);
			easeUser.setAvatar(member.avatar);
			data.add(easeUser);

			Logger.d("" + easeUser.getUsername());
		}
		mRecyclerView.setRefreshing(false);
		// Clearing before addAll makes a repeat refresh replace the rows instead of appending to
		// them.
		pickAtUserAdapter.clear();
		pickAtUserAdapter.addAll(data);
		mRecyclerView.setAdapter(pickAtUserAdapter);
		mRecyclerView.showRecycler();
		// Re-setting the adapter and notifying makes the inner RecyclerView redraw with the new
		// rows.
		mRecyclerView.getRecyclerView().getAdapter().notifyDataSetChanged();
	}
}
