/*
 * Base for presenters: attachView stores the view, isViewAttached reports whether one is held, and
 * every subscription passed to any of the three add methods ends up in one container that
 * onDestroy disposes.
 */
package com.selnelor.iparty.base.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the attached view and the subscriptions started for it. onDestroy detaches the view and
 * disposes the subscriptions; the presenter can be attached again afterwards.
 */
public class BasePresenter<V extends MvpView> {
    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter() {
    }

    protected void attachView(V view) {
        this.view = view;
    }

    protected void onDestroy() {
        // getView and getMvpView read this same field, so both return null from here on.
        view = null;
        disposables.clear();
    }

    public V getView() {
        return view;
    }

    public V getMvpView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * addSubscription and addSubscribe are aliases of addDisposable; all three add to the same
     * container.
     */
    public void addSubscription(Disposable disposable) {
        addDisposable(disposable);
    }

    public void addSubscribe(Disposable disposable) {
        addDisposable(disposable);
    }
}
