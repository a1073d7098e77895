/*
 * Ties a presenter's lifetime to the activity through BaseActivity. The presenter is created at
 * most once per activity instance, kept in a field that getPresenter exposes, and released in
 * onDestroy before the base class clears its own disposables.
 */
package com.selnelor.iparty.base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selnelor.iparty.base.BaseActivity;

/**
 * Activity that owns a presenter. Subclasses inject in onCreate (after super.onCreate), so the
 * presenter is taken in onPostCreate: createPresenter, attachView, then onPresenterTaken. It is
 * detached and its subscriptions disposed in onDestroy.
 */
public class AppCompatActivityView<V extends MvpView, P extends BasePresenter> extends BaseActivity {
    private P presenter;

    /**
     * Returns null by default: the activity then has no presenter.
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

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Activities that don't implement MvpView never get a presenter, even if they override
        // createPresenter. The null check stops a second onPostCreate from replacing an attached
        // presenter.
        if (presenter == null && this instanceof MvpView) {
            presenter = createPresenter((V) this);
            if (presenter != null) {
                presenter.attachView((V) this);
                onPresenterTaken(presenter);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroy();
    }
}
