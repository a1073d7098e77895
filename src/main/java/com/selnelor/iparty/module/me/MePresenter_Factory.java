/*
 * Builds a MePresenter from a DataManager Provider and a Context Provider, then runs the
 * presenter's MembersInjector on it before returning it. Each get() call constructs a new
 * presenter.
 */
package com.selnelor.iparty.module.me;

import android.content.Context;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class MePresenter_Factory implements Factory<MePresenter> {
    private final MembersInjector<MePresenter> presenterInjector;
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<Context> contextProvider;

    /**
     * Null arguments are caught by these asserts only when assertions are enabled. Otherwise the
     * failure shows up later, at get().
     */
    public MePresenter_Factory(MembersInjector<MePresenter> presenterInjector, Provider<DataManager> dataManagerProvider, Provider<Context> contextProvider) {
        assert presenterInjector != null;
        this.presenterInjector = presenterInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public MePresenter get() {
        // Both constructor arguments are fetched first. Dagger's MembersInjectors.injectMembers
        // then applies presenterInjector to the new object and returns that same object.
        return MembersInjectors.injectMembers(presenterInjector, new MePresenter(dataManagerProvider.get(), contextProvider.get()));
    }

    public static Factory<MePresenter> create(MembersInjector<MePresenter> presenterInjector, Provider<DataManager> dataManagerProvider, Provider<Context> contextProvider) {
        return new MePresenter_Factory(presenterInjector, dataManagerProvider, contextProvider);
    }
}
