/*
 * Dagger obtains this factory through create and calls get for each MainPresenter it needs; get
 * and createPresenter both build a fresh instance, taking a DataManager from the provider each
 * time.
 */
package com.selnelor.iparty.module.main;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Dagger factory that builds a MainPresenter from the provided DataManager and then runs member
 * injection on the new instance.
 */
public final class MainPresenter_Factory implements Factory<MainPresenter> {
    private final MembersInjector<MainPresenter> injector;
    private final Provider<DataManager> dataManagerProvider;

    @Override
    public MainPresenter get() {
        return createPresenter();
    }

    public MainPresenter_Factory(
            MembersInjector<MainPresenter> injector,
            Provider<DataManager> dataManagerProvider
    ) {
        // Like the check below, this runs only with JVM assertions enabled; otherwise a null
        // injector is stored and fails only in createPresenter.
        assert injector != null;
        this.injector = injector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public MainPresenter createPresenter() {
        // The constructor runs first and field injection second, so injected fields are not yet
        // set while the constructor runs.
        return MembersInjectors.injectMembers(injector, new MainPresenter(dataManagerProvider.get()));
    }

    /**
     * Static entry point; it adds nothing to the constructor.
     */
    public static Factory<MainPresenter> create(
            MembersInjector<MainPresenter> injector,
            Provider<DataManager> dataManagerProvider
    ) {
        return new MainPresenter_Factory(injector, dataManagerProvider);
    }
}
