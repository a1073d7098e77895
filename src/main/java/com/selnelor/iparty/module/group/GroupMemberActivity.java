/*
 * Shows the members of the group whose id and name arrive through getStartIntent, with an edit
 * mode that reveals delete icons. The injected presenter is handed to the base class by
 * createPresenter. Every onResume asks it to loadGroupMembers(groupId), and it answers through
 * showGroupMemberInfo, which passes the list to GroupMemberAdapter. The edit and done buttons
 * toggle the header buttons and the adapter's editMode together. Add opens InvitationListActivity
 * for the same groupId.
 */
package com.selnelor.iparty.module.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.model.entities.FriendProfile;
import com.selnelor.iparty.utils.L;
import com.selnelor.iparty.widget.CircularImageView;
import com.selnelor.iparty.widget.OnItemClickListener;
import com.selnelor.iparty.widget.TitleToolBar;

import java.util.List;

public class GroupMemberActivity extends AppCompatActivityView<GroupMemberView, GroupMemberPresenter>
    implements GroupMemberView {

  @BindView(R.id.toolbar)
  TitleToolBar toolbar;
  @BindView(R.id.avatar)
  CircularImageView avatar;
  @BindView(R.id.group_name)
  TextView tvGroupName;
  @BindView(R.id.create_time)
  TextView createTime;
  @BindView(R.id.iv_add)
  ImageButton ivAdd;
  @BindView(R.id.iv_done)
  ImageButton ivDone;
  @BindView(R.id.btn_edit)
  Button btnEdit;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  GroupMemberPresenter groupMemberPresenter;
  private String groupId;
  private GroupMemberAdapter groupMemberAdapter;

  /**
   * The extra keys "groupId" and "groupName" must match the keys onCreate reads back.
   */
  public static Intent getStartIntent(Context context, String groupId, String groupName) {
    Intent i = new Intent(context, GroupMemberActivity.class);
    i.putExtra("groupId", groupId);
    i.putExtra("groupName", groupName);
    return i;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_groupmember);
    ButterKnife.bind(this);
    // Fills groupMemberPresenter, the field that createPresenter returns.
    activityComponent().inject(this);

    if (toolbar != null) {
      toolbar.setTitle("群成员");
    }
    // Kept in a field because onResume and addMemberClick both reuse it after onCreate.
    groupId = getIntent().getStringExtra("groupId");
    String groupName = getIntent().getStringExtra("groupName");
    L.d("groupId = " + groupId + ",groupName = " + groupName);
    tvGroupName.setText(groupName);

    LinearLayoutManager linearLayoutManager = new
        LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(linearLayoutManager);
    groupMemberAdapter = new GroupMemberAdapter(this);
    // Both listeners are set before any view holder exists, because the adapter attaches them only
    // while creating holders.
    groupMemberAdapter.setItemClickListener(itemClick);
    groupMemberAdapter.setDelItemClickListener(delItemClick);
    recyclerView.setAdapter(groupMemberAdapter);
    groupMemberAdapter.setExitClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
  }

  private void fetchGroupInfo() {
    getPresenter().loadGroupMembers(groupId);
  }

  @Override
  protected GroupMemberPresenter createPresenter(GroupMemberView mvpView) {
    return groupMemberPresenter;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloading on every resume also refreshes the list after returning from
    // InvitationListActivity.
    fetchGroupInfo();
  }

  @OnClick(R.id.btn_edit)
  public void editList() {
    // setEditMode only changes a flag, so every row is then rebound to let onBindViewHolder show
    // or hide its delete icon.
    ivDone.setVisibility(View.VISIBLE);
    ivAdd.setVisibility(View.VISIBLE);
    btnEdit.setVisibility(View.GONE);
    groupMemberAdapter.setEditMode(true);
    groupMemberAdapter.notifyItemRangeChanged(0, groupMemberAdapter.getItemCount());
  }

  @OnClick(R.id.iv_add)
  public void addMemberClick() {
    startActivity(new Intent(this, InvitationListActivity.class).putExtra("groupId", groupId));
  }

  @OnClick(R.id.iv_done)
  public void doneClick() {
    // Mirrors editList: restores the edit button, hides done and add, and rebinds all rows so the
    // delete icons disappear.
    btnEdit.setVisibility(View.VISIBLE);
    ivDone.setVisibility(View.GONE);
    ivAdd.setVisibility(View.GONE);
    groupMemberAdapter.setEditMode(false);
    groupMemberAdapter.notifyItemRangeChanged(0, groupMemberAdapter.getItemCount());
  }

  @Override
  public void showGroupMemberInfo(List<FriendProfile> members) {
    // setMembers keeps the caller's list by reference and already notifies the adapter.
    groupMemberAdapter.setMembers(members);
    groupMemberAdapter.notifyDataSetChanged();
  }

  OnItemClickListener itemClick = new OnItemClickListener() {
    @Override
    public void onItemClick(View view, int position) {

    }
  };

  OnItemClickListener delItemClick = new OnItemClickListener() {
    @Override
    public void onItemClick(View view, int position) {
      // The position is the tapped holder's adapter position; the later range change rebinds the
      // remaining rows so they show their shifted positions.
      groupMemberAdapter.notifyItemRemoved(position);
      groupMemberAdapter.notifyItemRangeChanged(0, groupMemberAdapter.getItemCount());
    }
  };
}
