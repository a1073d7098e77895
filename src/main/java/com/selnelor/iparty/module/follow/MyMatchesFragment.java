/*
 * Drives the matches page. An injected MyMatchesPresenter loads the list, and results come back
 * through the MyMatchesView callbacks to fill a MyMatchesAdapter inside an EasyRecyclerView. The
 * first load starts when the presenter is taken, and later ones come from pull-to-refresh, which
 * calls the same presenter method.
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
import com.selnelor.iparty.model.entities.MyMatch;

import java.util.List;

import javax.inject.Inject;

/**
 * Lists the user's matches. Every non-null result goes through the same clear() and addAll(lists)
 * sequence, whether it came from a refresh or not.
 */
public class MyMatchesFragment extends MvpFragment<MyMatchesView, MyMatchesPresenter> implements MyMatchesView {

    @Inject
    MyMatchesPresenter presenter;
    @BindView(R.id.eRecyclerView)
    EasyRecyclerView eRecyclerView;
    private LinearLayoutManager layoutManager;
    private MyMatchesAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // After the base setup, the host activity is cast to AppCompatActivityView, whose
        // component supplies the presenter field. Any other host fails that cast.
        super.onCreate(savedInstanceState);
        ((AppCompatActivityView) getActivity()).activityComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_easy_recycler_view, container, false);
        // Must run before onViewCreated, since initRecyclerView uses the bound eRecyclerView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected MyMatchesPresenter createPresenter(MyMatchesView view) {
        return presenter;
    }

    void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        eRecyclerView.setLayoutManager(layoutManager);
        adapter = new MyMatchesAdapter(getActivity());
        eRecyclerView.setProgressView(R.layout.layout_loadview);
        eRecyclerView.setEmptyView(R.layout.layout_emptyview);
        eRecyclerView.setAdapter(adapter);
        eRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No refresh flag is kept, because updateList replaces the items either way.
                getPresenter().loadMyMatchList();
            }
        });
    }

    @Override
    public void onPresenterTaken(BasePresenter presenter) {
        super.onPresenterTaken(presenter);
        getPresenter().loadMyMatchList();
    }

    @Override
    public void stopRefreshing() {
        // Only hides the refresh spinner. The current items stay.
        eRecyclerView.setRefreshing(false);
    }

    @Override
    public void showMatches(List<MyMatch> lists) {
        // The spinner stops even for a null list, which leaves the adapter and the view state
        // unchanged.
        eRecyclerView.setRefreshing(false);
        updateList(lists);
    }

    private void updateList(List<MyMatch> lists) {
        if (lists != null) {
            // Clearing the adapter also empties its year map, so header positions are worked out
            // again for the new list.
            adapter.clear();
            adapter.addAll(lists);
            adapter.notifyDataSetChanged();
            // Switches from the progress or empty view to the list.
            eRecyclerView.showRecycler();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
