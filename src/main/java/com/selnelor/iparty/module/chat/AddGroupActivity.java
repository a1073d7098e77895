/*
 * Shows a group's members in a three-column grid and lets the user open a member's details or
 * invite more people. The presenter is built from the app component's DataManager. Once it is
 * attached, onPresenterTaken asks it to load the members of the intent's group id, and it returns
 * them through showGroupMemberInfo. A tap on a member opens that user's details, and a long press
 * shows a confirm dialog. The add cell forwards the same group id to the invitation list.
 */
package com.selnelor.iparty.module.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.di.component.AppInjector;
import com.selnelor.iparty.model.entities.FriendProfile;
import com.selnelor.iparty.module.group.GroupMemberPresenter;
import com.selnelor.iparty.module.group.GroupMemberView;
import com.selnelor.iparty.module.group.InvitationListActivity;
import com.selnelor.iparty.module.person.PersonDetailsActivity;
import com.selnelor.iparty.widget.OnItemClickListener;
import com.selnelor.iparty.widget.TitleToolBar;
import com.selnelor.iparty.widget.dialog.ConfirmDialog;

import java.util.List;

/**
 * Grid of the IM group's members (extra "groupId") with an add cell at the end, which opens the
 * invitation list. The listeners are handed to the adapter before it is attached.
 */
public class AddGroupActivity extends AppCompatActivityView<GroupMemberView, GroupMemberPresenter> implements GroupMemberView {
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    private AddGroupMemberAdapter groupMemberAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addgroup);
        ButterKnife.bind(this);
        // Three columns; with fewer than six members the adapter shows one extra cell after the
        // last member.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        groupMemberAdapter = new AddGroupMemberAdapter();
        // The add-cell listener only fires when an item click listener is also set, because the
        // adapter routes the add tap through its item click handler.
        groupMemberAdapter.setOnItemClickListener(itemClick);
        groupMemberAdapter.setOnItemLongClickListener(itemLongClick);
        groupMemberAdapter.setAddItemClickListener(addItemClick);
        recyclerView.setAdapter(groupMemberAdapter);

    }

    /**
     * Puts the group id under the "groupId" extra, which onPresenterTaken and addItemClick read
     * back.
     */
    public static Intent getStartIntent(Context context, String groupId) {
        return new Intent(context, AddGroupActivity.class).putExtra("groupId", groupId);
    }

    @Override
    protected GroupMemberPresenter createPresenter(GroupMemberView view) {
        return new GroupMemberPresenter(AppInjector.getAppComponent().dataManager());
    }

    @Override
    public void onPresenterTaken(BasePresenter presenter) {
        // Loading waits until the presenter exists; a missing extra passes null as the group id.
        getPresenter().loadGroupMembers(getIntent().getStringExtra("groupId"));
    }

    @Override
    public void showGroupMemberInfo(List<FriendProfile> members) {
        // setItems copies the list, so later changes to members show only after this is called
        // again.
        groupMemberAdapter.setItems(members);
    }

    OnItemClickListener itemClick = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The adapter sends only positions below its member count here and sends the add cell
            // to addItemClick, so the cast to FriendProfile holds.
            PersonDetailsActivity.openActivity(AddGroupActivity.this, ((FriendProfile) groupMemberAdapter.getItem(position)).userId);
        }
    };
    AddGroupMemberAdapter.OnItemLongClickListener itemLongClick=new AddGroupMemberAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(int position) {
            ConfirmDialog.newInstance("details +position"+position)
                .show(AddGroupActivity.this);
            // Returning false leaves the long press unconsumed.
            return false;
        }
    };
    View.OnClickListener addItemClick=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Forwards the group id this screen was started with.
            startActivity(new Intent(AddGroupActivity.this, InvitationListActivity.class).putExtra("groupId", getIntent().getStringExtra("groupId")));
        }
    };
}
