/*
 * Lists the user's parties in a pull-to-refresh list and opens the party's group chat when an item
 * is tapped. The presenter is injected into myPartiesPresenter during onCreate and returned from
 * createPresenter. It loads the list at start and on each refresh, then answers through
 * showMyPartyList or onFailure.
 */
package com.selnelor.iparty.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.model.entities.MyParty;
import com.selnelor.iparty.module.chat.ChatActivity;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.widget.TitleToolBar;

import java.util.List;

public class MyPartiesActivity extends AppCompatActivityView<MyPartiesView, MyPartiesPresenter>
        implements MyPartiesView {

    @BindView(R.id.eRecyclerView)
    EasyRecyclerView eRecyclerView;
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;

    private LinearLayoutManager layoutManager;
    private MyPartiesAdapter partiesAdapter;

    /**
     * createPresenter returns this field as is, so it holds null until
     * activityComponent().inject(this) has run.
     */
    MyPartiesPresenter myPartiesPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_parties);
        // Binding has to follow setContentView, because the bound views must already be in the
        // layout.
        ButterKnife.bind(this);

        // Injection comes before loadMyParties below and before any refresh can fire, since both
        // use myPartiesPresenter.
        activityComponent().inject(this);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        eRecyclerView.setLayoutManager(layoutManager);
        // EasyRecyclerView switches between these progress and empty layouts and the list itself.
        eRecyclerView.setProgressView(R.layout.layout_loadview);
        eRecyclerView.setEmptyView(R.layout.layout_emptyview);
        eRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                myPartiesPresenter.loadMyParties();
            }
        });


        toolbar.setTitle(getResources().getString(R.string.personal_party));


        partiesAdapter = new MyPartiesAdapter(this);
        eRecyclerView.setAdapter(partiesAdapter);

        partiesAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // The item is looked up by clicked position. A null item opens nothing.
                MyParty party = partiesAdapter.getItem(i);
                if (party != null) {
                    // The chat is opened by the party's group id and titled with its name.
                    Intent intent = ChatActivity.getIntent(MyPartiesActivity.this, 2,
                            party.getGroupId(), party.getPartyName(), "");
                    startActivity(intent);
                }
            }
        });


        // The progress layout stays until showMyPartyList calls showRecycler.
        eRecyclerView.showProgress();

        myPartiesPresenter.loadMyParties();


    }


    @Override
    protected MyPartiesPresenter createPresenter(MyPartiesView view) {
        return myPartiesPresenter;
    }

    public void showProgressDialog(String message) {

    }

    public void dismissProgressDialog() {

    }

    public void onSuccess() {
        eRecyclerView.setRefreshing(false);
    }

    @Override
    public void onFailure() {
        eRecyclerView.setRefreshing(false);
    }

    @Override
    public void showMyPartyList(List<MyParty> partyList) {
        // A null or empty list keeps the old items, stops the refresh spinner and shows a toast,
        // without switching views.
        if (partyList != null && partyList.size() > 0) {
            // clear before addAll replaces the items, so a refresh does not append duplicates.
            partiesAdapter.clear();

            partiesAdapter.addAll(partyList);
            // Switches the display from the progress or empty layout to the list.
            eRecyclerView.showRecycler();
            partiesAdapter.notifyDataSetChanged();

        } else {
            eRecyclerView.setRefreshing(false);
            ToastUtils.showLongToast(this, "没有派对信息");
        }

    }
}
