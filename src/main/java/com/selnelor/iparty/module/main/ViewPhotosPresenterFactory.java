/*
 * Dagger Factory for ViewPhotosPresenter. Each get() builds a new presenter from the current
 * data-manager and context provider values, then runs the members injector on it before returning
 * it.
 */
package com.selnelor.iparty.module.main;

import android.content.Context;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ViewPhotosPresenterFactory implements Factory<ViewPhotosPresenter> {
    private final MembersInjector<ViewPhotosPresenter> injector;
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<Context> contextProvider;

    @Override
    public ViewPhotosPresenter get() {
        // get() delegates to createPresenter, so every call yields a separate presenter instance.
        return createPresenter();
    }

    public ViewPhotosPresenterFactory(
            MembersInjector<ViewPhotosPresenter> injector,
            Provider<DataManager> dataManagerProvider,
            Provider<Context> contextProvider
    ) {
        assert injector != null;
        this.injector = injector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public ViewPhotosPresenter createPresenter() {
        // The constructor arguments are resolved first, and the injector then runs on the finished
        // object; MembersInjectors.injectMembers returns that same instance.
        return MembersInjectors.injectMembers(injector, new ViewPhotosPresenter( dataManagerProvider.get(), contextProvider.get()));
    }

    public static Factory<ViewPhotosPresenter> create(
            MembersInjector<ViewPhotosPresenter> injector,
            Provider<DataManager> dataManagerProvider,
            Provider<Context> contextProvider
    ) {
        return new ViewPhotosPresenterFactory(injector, dataManagerProvider, contextProvider);
    }
}
