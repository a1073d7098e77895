/*
 * Matches the presenter's lifetime to the fragment's view rather than to the fragment. The
 * fragment keeps its own CompositeDisposable apart from the presenter's, and both are cleared in
 * onDestroyView. Because the presenter field is nulled there, the next onActivityCreated builds a
 * new one.
 */
package com.selnelor.iparty.base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Fragment that owns a presenter. Subclasses inject in onCreate and set up their views in
 * onViewCreated, so the presenter is taken in onActivityCreated: createPresenter, attachView,
 * then onPresenterTaken. It is detached, and its and the fragment's subscriptions disposed, in
 * onDestroyView; a recreated view takes it again.
 */
public class MvpFragment<V extends MvpView, P extends BasePresenter> extends Fragment {
    private P presenter;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Returns null by default: the fragment then has no presenter.
     */
    protected P createPresenter(V view) {
        return null;
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * Called once the presenter is attached.
     */
    public void onPresenterTaken(BasePresenter presenter) {
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // presenter is null both on first creation and after onDestroyView, so each rebuilt view
        // gets a fresh createPresenter call; fragments that don't implement MvpView are skipped.
        if (presenter == null && this instanceof MvpView) {
            presenter = createPresenter((V) this);
            if (presenter != null) {
                presenter.attachView((V) this);
                onPresenterTaken(presenter);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        // Fragment-level subscriptions end with the view, not with the fragment, so anything added
        // through addDisposable must be added again after the view is rebuilt.
        disposables.clear();
        super.onDestroyView();
    }
}
