/*
 * Dagger calls create once to get this factory and then get for each presenter it needs;
 * newInstance does the same work and can also be called directly.
 */
package com.selnelor.iparty.module.loves.face;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory: every get() builds a new SelectFacePresenter from the provided DataManager and
 * then runs members injection, with no caching.
 */
public final class SelectFacePresenter_Factory implements Factory<SelectFacePresenter> {
    private final MembersInjector<SelectFacePresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public SelectFacePresenter_Factory(
            MembersInjector<SelectFacePresenter> membersInjector,
            Provider<DataManager> dataManagerProvider) {
        // These checks run only when JVM assertions are enabled; otherwise a null provider is
        // accepted here and fails later in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public SelectFacePresenter get() {
        return newInstance();
    }

    public SelectFacePresenter newInstance() {
        // The constructor takes the DataManager and members injection runs afterwards, so injected
        // fields are still unset inside the constructor; the provider is asked anew for each
        // presenter, so whether presenters share a DataManager depends on that provider.
        return MembersInjectors.injectMembers(membersInjector, new SelectFacePresenter(dataManagerProvider.get()));
    }

    public static Factory<SelectFacePresenter> create(
            MembersInjector<SelectFacePresenter> membersInjector,
            Provider<DataManager> dataManagerProvider) {
        return new SelectFacePresenter_Factory(membersInjector, dataManagerProvider);
    }
}
