/*
 * Fills the presenter and data-manager fields of a sign-in fragment from two providers, so an
 * injection component can populate a fragment that the system constructs. The providers are kept
 * from construction, and each injectMembers call asks both providers for a value.
 */
package com.selnelor.iparty.module.game;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InteractSignInFragment_MembersInjector implements MembersInjector<InteractSignInFragment> {
    private final Provider<SignInPresenter> presenterProvider;
    private final Provider<DataManager> dataManagerProvider;

    public InteractSignInFragment_MembersInjector(Provider<SignInPresenter> presenterProvider, Provider<DataManager> dataManagerProvider) {
        // These asserts only run when JVM assertions are enabled; otherwise a null provider
        // surfaces later as a NullPointerException inside injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MembersInjector<InteractSignInFragment> create(Provider<SignInPresenter> presenterProvider, Provider<DataManager> dataManagerProvider) {
        return new InteractSignInFragment_MembersInjector(presenterProvider, dataManagerProvider);
    }

    @Override
    public void injectMembers(InteractSignInFragment instance) {
        // A null fragment is rejected up front, so the failure carries a clear message instead of
        // failing on the first field write.
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = this.presenterProvider.get();
            instance.dataManager = this.dataManagerProvider.get();
        }
    }
}
