/*
 * Gives each activity a lazily built Injector and one CompositeDisposable; subscriptions handed to
 * addDisposable are cleared in onDestroy, before the framework's own teardown runs.
 */
package com.selnelor.iparty.base;

import android.support.v7.app.AppCompatActivity;

import com.selnelor.iparty.di.component.AppComponentImpl;
import com.selnelor.iparty.di.component.AppInjector;
import com.selnelor.iparty.di.component.Injector;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Activity with a screen-level Injector built once from the app component, and subscriptions
 * disposed when the activity is destroyed.
 */
public class BaseActivity extends AppCompatActivity {
    private Injector injector;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Builds on the first call and reuses the result afterwards; the builder gets whatever
     * AppInjector holds at that moment, which is null until AppInjector.init has run.
     */
    public Injector activityComponent() {
        if (injector == null) {
            injector = AppComponentImpl.builder().setDependencies(AppInjector.getAppComponent()).build();
        }
        return injector;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // clear disposes the current subscriptions but leaves the container usable, unlike
        // dispose.
        disposables.clear();
        super.onDestroy();
    }
}
