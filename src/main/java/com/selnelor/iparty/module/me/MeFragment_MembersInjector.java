/*
 * Fills a MeFragment's presenter and dataManager fields from two Providers once the fragment
 * exists. Each injectMembers call asks both Providers for a value again.
 */
package com.selnelor.iparty.module.me;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MeFragment_MembersInjector implements MembersInjector<MeFragment> {
    private final Provider<MePresenter> presenterProvider;
    private final Provider<DataManager> dataManagerProvider;

    /**
     * The asserts reject a null Provider only when assertions are enabled. Otherwise a null
     * Provider is stored and fails later, at get().
     */
    public MeFragment_MembersInjector(Provider<MePresenter> presenterProvider, Provider<DataManager> dataManagerProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MembersInjector<MeFragment> create(Provider<MePresenter> presenterProvider, Provider<DataManager> dataManagerProvider) {
        return new MeFragment_MembersInjector(presenterProvider, dataManagerProvider);
    }

    @Override
    public void injectMembers(MeFragment instance) {
        // A null fragment is rejected before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
            instance.dataManager = dataManagerProvider.get();
        }
    }
}
