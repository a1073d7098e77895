// Stand-in for EasyRecyclerView: a FrameLayout holding a pull-to-refresh RecyclerView plus progress, empty and error views.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selnelor.iparty.R;

public class EasyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout swipe;
    private final RecyclerView recycler;
    private final FrameLayout progress;
    private final FrameLayout empty;
    private final TextView error;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            update();
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            update();
        }
    };

    /**
     * XML attributes such as layout_empty, layout_progress or layout_error are not read here,
     * unlike the library. Only setEmptyView and setProgressView fill those holders.
     */
    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycler = new RecyclerView(context);
        swipe = new SwipeRefreshLayout(context);
        swipe.setEnabled(false);
        swipe.addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progress = new FrameLayout(context);
        empty = new FrameLayout(context);
        // The error view is fixed text here, whereas the library takes an error layout, set by
        // attribute or setErrorView.
        error = new TextView(context);
        error.setGravity(Gravity.CENTER);
        error.setText(R.string.erv_error);
        addView(swipe, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(progress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(empty, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(error, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showRecycler();
    }

    public void setProgressView(int layoutRes) {
        setContent(progress, layoutRes);
    }

    public void setEmptyView(int layoutRes) {
        setContent(empty, layoutRes);
    }

    private void setContent(FrameLayout holder, int layoutRes) {
        holder.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, holder);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recycler.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recycler.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        attach(adapter);
        update();
    }

    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        attach(adapter);
        showProgress();
    }

    private void attach(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = recycler.getAdapter();
        if (old == adapter) return;
        if (old != null) old.unregisterAdapterDataObserver(observer);
        recycler.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
    }

    public RecyclerView.Adapter getAdapter() {
        return recycler.getAdapter();
    }

    public RecyclerView getRecyclerView() {
        return recycler;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipe;
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipe.setEnabled(true);
        swipe.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        swipe.setRefreshing(refreshing);
    }

    /** Shows the progress view (the list when none is set). */
    public void showProgress() {
        show(progress.getChildCount() > 0 ? progress : swipe);
    }

    public void showRecycler() {
        show(swipe);
    }

    public void showError() {
        show(error);
    }

    /** After each data change: the empty view when the adapter has no rows, else the list. */
    private void update() {
        RecyclerView.Adapter adapter = recycler.getAdapter();
        show(adapter != null && adapter.getItemCount() == 0 && empty.getChildCount() > 0 ? empty : swipe);
    }

    private void show(View shown) {
        swipe.setRefreshing(false);
        recycler.setVisibility(shown == swipe ? VISIBLE : INVISIBLE);
        progress.setVisibility(shown == progress ? VISIBLE : GONE);
        empty.setVisibility(shown == empty ? VISIBLE : GONE);
        error.setVisibility(shown == error ? VISIBLE : GONE);
    }
}
