/*
 * Builds a ModifyInfoPresenter from a DataManager Provider and runs the presenter's
 * MembersInjector on it before returning it. Each get() call makes a new presenter.
 */
package com.selnelor.iparty.module.me;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ModifyInfoPresenter_Factory implements Factory<ModifyInfoPresenter> {
    private final MembersInjector<ModifyInfoPresenter> presenterInjector;
    private final Provider<DataManager> dataManagerProvider;

    /**
     * The asserts catch null arguments only when assertions are enabled.
     */
    public ModifyInfoPresenter_Factory(MembersInjector<ModifyInfoPresenter> presenterInjector, Provider<DataManager> dataManagerProvider) {
        assert presenterInjector != null;
        this.presenterInjector = presenterInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ModifyInfoPresenter get() {
        // MembersInjectors.injectMembers applies presenterInjector to the freshly built presenter
        // and returns that same instance.
        return MembersInjectors.injectMembers(presenterInjector, new ModifyInfoPresenter(dataManagerProvider.get()));
    }

    public static Factory<ModifyInfoPresenter> create(MembersInjector<ModifyInfoPresenter> presenterInjector, Provider<DataManager> dataManagerProvider) {
        return new ModifyInfoPresenter_Factory(presenterInjector, dataManagerProvider);
    }
}
