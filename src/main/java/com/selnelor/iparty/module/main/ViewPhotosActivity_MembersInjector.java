/*
 * Dagger's MembersInjector for ViewPhotosActivity. It keeps the two providers passed to its
 * constructor or to create(). Each injectMembers call fills the activity's presenter and data
 * manager fields with the current get() results of those providers.
 */
package com.selnelor.iparty.module.main;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ViewPhotosActivity_MembersInjector implements MembersInjector<ViewPhotosActivity> {
    private final Provider<ViewPhotosPresenter> presenterProvider;
    private final Provider<DataManager> dataManagerProvider;


    public ViewPhotosActivity_MembersInjector(
            Provider<ViewPhotosPresenter> presenterProvider,
            Provider<DataManager> dataManagerProvider
    ) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MembersInjector<ViewPhotosActivity> create(
            Provider<ViewPhotosPresenter> presenterProvider,
            Provider<DataManager> dataManagerProvider
    ) {
        return new ViewPhotosActivity_MembersInjector(
                presenterProvider, dataManagerProvider
        );
    }

    @Override
    public void injectMembers(ViewPhotosActivity instance) {
        // A null activity fails here with an explicit message, before either provider is asked for
        // a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // The presenter is fetched before the data manager, so a provider that fails on get()
        // leaves any later field unset.
        instance.viewPhotosPresenter = presenterProvider.get();
        instance.dataManager = dataManagerProvider.get();

    }

}
