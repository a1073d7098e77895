/*
 * Shows the groups the current user has joined in a swipe-to-refresh list, and opens the chat or
 * member screen for a chosen group. onCreate binds the views, sets up the list and starts a server
 * fetch of joined groups through an RxJava Observable. That fetch refills mGroupList and appends
 * it to the adapter. A swipe instead rebuilds mGroupList from groupManager().getAllGroups() and
 * passes it to refresh, which replaces the adapter contents on the UI thread unless the network
 * check fails. The tap, long-press and dialog handlers all look up groups in mGroupList by adapter
 * position, so the list must stay in the same order as the adapter rows.
 */
package com.selnelor.iparty.module.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.utils.JUtils;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.module.chat.ChatActivity;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.widget.TitleToolBar;
import com.selnelor.iparty.widget.dialog.ListDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class GroupListActivity extends AppCompatActivityView {

    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.eRecyclerView)
    EasyRecyclerView mRecyclerView;
    private GroupListAdapter groupListAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Shared by both load paths and every click handler; each load clears it before copying groups
     * in, so a reload never duplicates entries.
     */
    List<EMGroup> mGroupList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grouplist);
        // Must run before setupView, because toolbar and mRecyclerView stay null until ButterKnife
        // assigns them.
        ButterKnife.bind(this);
        setupView();
        // The indicator stays on until the first server load fails (handleError calls stopRefresh)
        // or a later swipe calls refresh.
        mRecyclerView.setRefreshing(true);
        getJoinedGroupsFromServer();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupView() {
        toolbar.setTitle("群列表");
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setProgressView(R.layout.layout_loadview);
        mRecyclerView.setEmptyView(R.layout.layout_emptyview);
        groupListAdapter = new GroupListAdapter(this);
        mRecyclerView.setAdapter(groupListAdapter);
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reads groupManager().getAllGroups() rather than asking the server again;
                // clearing first keeps mGroupList an exact copy of that result.
                mGroupList.clear();
                List<EMGroup> grouplist = EMClient.getInstance().groupManager().getAllGroups();
                for (EMGroup item : grouplist) {
                    mGroupList.add(item);
                }
                refresh(mGroupList);
            }
        });

        groupListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position indexes mGroupList directly, so position 3 opens the fourth
                // group; it relies on the adapter holding the same items in the same order.
                Intent intent = ChatActivity.getIntent(GroupListActivity.this, 2, mGroupList.get(position).getGroupId(), mGroupList.get(position).getGroupName(), "");
                startActivityForResult(intent, 0);
            }
        });
        groupListAdapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                showGroupDialog(position);
                return false;
            }
        });
    }

    /**
     * The parameter shadows the field of the same name. The spinner is stopped first, then the
     * adapter swap is posted to the UI thread, because a caller may not be on it.
     */
    private void refresh(List<EMGroup> mGroupList) {
        stopRefresh();

        Runnable uiRun = new Runnable() {
            @Override
            public void run() {
                // When JUtils.isNetWorkAvilable() returns false, the list shows its error state and
                // keeps its current items.
                if (!JUtils.isNetWorkAvilable()) {
                    mRecyclerView.showError();
                    return;
                }
                // Clearing before addAll makes the adapter match the list exactly rather than
                // appending to the rows already shown.
                groupListAdapter.clear();
                groupListAdapter.addAll(mGroupList);
            }
        };
        runOnUiThread(uiRun);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getJoinedGroupsFromServer() {
        // The blocking SDK call runs inside subscribe, and any exception it throws is routed to
        // onError so the error consumer below handles it. Which threads are used is decided by
        // RxSchedulers.applySchedulers.
        Observable.create(new ObservableOnSubscribe<List<EMGroup>>() {

            @Override
            public void subscribe(ObservableEmitter<List<EMGroup>> emitter) throws Exception {
                try {
                    emitter.onNext(EMClient.getInstance().groupManager().getJoinedGroupsFromServer());
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).compose(RxSchedulers.<List<EMGroup>>applySchedulers()).
                subscribe(new Consumer<List<EMGroup>>() {
                    @Override
                    public void accept(List<EMGroup> value) throws Exception {
                        handleGroups(value);
                    }

                    public void handleGroups(List<EMGroup> value) throws Exception {
                        // Copies the server result into mGroupList, then appends it to the
                        // adapter, which setupView created empty.
                        mGroupList.clear();
                        for (EMGroup item : value) {
                            mGroupList.add(item);
                        }
                        groupListAdapter.addAll(mGroupList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable value) throws Exception {
                        handleError(value);
                    }

                    public void handleError(Throwable value) throws Exception {
                        // On failure the spinner stops and the list switches to its error view.
                        stopRefresh();
                        mRecyclerView.showError();
                    }
                });
    }

    private void showGroupDialog(int position) {
        // The group is captured when the dialog opens, so the item handlers act on that group
        // whatever happens to mGroupList afterwards.
        final EMGroup group = mGroupList.get(position);
        ListDialog dialog = ListDialog.newInstance(new String[]{"进入该群", "查看群成员"});
        dialog.setItemListener(new ListDialog.ListDialogItemListener() {
            @Override
            public void onItemClick(int index, View view) {
                // Index 0 opens the chat exactly as a tap does, with request code 0; index 1 opens
                // GroupMemberActivity with request code 1. Any other index does nothing.
                if (index == 0) {
                    Intent intent = ChatActivity.getIntent(GroupListActivity.this, 2, group.getGroupId(), group.getGroupName(), "");
                    startActivityForResult(intent, 0);
                } else if (index == 1) {
                    Intent intent1 = GroupMemberActivity.getStartIntent(GroupListActivity.this, group.getGroupId(), group.getGroupName());
                    startActivityForResult(intent1, 1);
                }
            }
        });
        dialog.show(this);
    }

    public void stopRefresh() {
        mRecyclerView.getSwipeToRefresh().setRefreshing(false);
    }
}
