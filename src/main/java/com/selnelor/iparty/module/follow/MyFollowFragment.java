/*
 * Shows the user's follow list in an EasyRecyclerView, driven by an injected MyFollowPresenter
 * through the MyFollowView callbacks. The presenter is injected in onCreate and handed to the base
 * class from createPresenter. The first load starts once the presenter is taken, and later loads
 * come from pull-to-refresh. A refreshing flag, set by the refresh listener and cleared by
 * stopRefreshing or at the end of showFollows, tells showFollows whether to replace or extend the
 * adapter's items.
 */
package com.selnelor.iparty.module.follow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.base.mvp.MvpFragment;
import com.selnelor.iparty.model.entities.MyFollow;

import java.util.List;

import javax.inject.Inject;

public class MyFollowFragment extends MvpFragment<MyFollowView, MyFollowPresenter> implements MyFollowView {

    @BindView(R.id.eRecyclerView)
    EasyRecyclerView eRecyclerView;

    @Inject
    MyFollowPresenter presenter;

    private LinearLayoutManager layoutManager;
    private MyFollowAdapter adapter;
    /**
     * True only between a pull-to-refresh request and the next showFollows or stopRefreshing call.
     */
    private boolean refreshing;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // After the base setup, the host activity is cast to AppCompatActivityView so its
        // component can inject presenter. Any other host fails that cast.
        super.onCreate(savedInstanceState);
        ((AppCompatActivityView) getActivity()).activityComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_easy_recycler_view, container, false);
        // Binds eRecyclerView before onViewCreated calls initRecyclerView, which uses it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    @Override
    protected MyFollowPresenter createPresenter(MyFollowView view) {
        return presenter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initRecyclerView(){
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        eRecyclerView.setLayoutManager(layoutManager);
        adapter = new MyFollowAdapter(getActivity());
        eRecyclerView.setProgressView(R.layout.layout_loadview);
        eRecyclerView.setEmptyView(R.layout.layout_emptyview);
        eRecyclerView.setAdapter(adapter);
        // The progress view stays until showFollows receives a non-null list and calls
        // showRecycler.
        eRecyclerView.showProgress();
        eRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the load so that the result arriving in showFollows replaces the
                // items.
                refreshing = true;
                getPresenter().loadFollowList();
            }
        });
    }

    @Override
    public void onPresenterTaken(BasePresenter presenter) {
        super.onPresenterTaken(presenter);
        // Starts the first load. With refreshing still false, its result is appended to the empty
        // adapter.
        getPresenter().loadFollowList();
    }

    @Override
    public void stopRefreshing() {
        refreshing = false;
        eRecyclerView.setRefreshing(false);
    }

    @Override
    public void showFollows(List<MyFollow> follows) {
        eRecyclerView.setRefreshing(false);
        if (follows != null) {
            // clear() runs only for a pull-to-refresh result. Otherwise addAll(follows) runs alone
            // on the current items.
            if (refreshing) {
                adapter.clear();
            }
            adapter.addAll(follows);
            eRecyclerView.showRecycler();
            eRecyclerView.getRecyclerView().getAdapter().notifyDataSetChanged();
        } else {
            // A null list only ends the refresh spinner and leaves the current items and view
            // state as they are.
            eRecyclerView.setRefreshing(false);
        }
        // Reset after either branch, so a later result that is not from a refresh appends.
        refreshing = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
