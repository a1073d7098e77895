/*
 * Dagger members injector that fills the fragment's presenter and dataManager fields from two
 * providers each time injectMembers runs, with a fresh get() per call.
 */
package com.selnelor.iparty.module.loves.face;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectFaceFragment_MembersInjector implements MembersInjector<SelectFaceFragment> {

    private final Provider<SelectFacePresenter> presenterProvider;
    private final Provider<DataManager> dataManagerProvider;

    public SelectFaceFragment_MembersInjector(Provider<SelectFacePresenter> presenterProvider, Provider<DataManager> dataManagerProvider) {
        // Java asserts run only when enabled, so without them a null provider is stored and fails
        // later at get().
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MembersInjector<SelectFaceFragment> create(Provider<SelectFacePresenter> presenterProvider, Provider<DataManager> dataManagerProvider) {
        return new SelectFaceFragment_MembersInjector(presenterProvider, dataManagerProvider);
    }

    @Override
    public void injectMembers(SelectFaceFragment instance) {
        // A null fragment is rejected before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
            instance.dataManager = dataManagerProvider.get();

        }

    }


}
