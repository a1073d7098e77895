/*
 * Builds a new AddFriendPresenter on each get() call. It constructs the presenter from a
 * DataManager and a Context pulled from providers, then passes it through a members injector
 * before returning it. Every get() therefore yields a distinct instance. The create method and the
 * constructor build the same factory, and the constructor asserts that each dependency is
 * non-null.
 */
package com.selnelor.iparty.module.friends;

import android.content.Context;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddFriendPresenterFactory implements Factory<AddFriendPresenter> {
    private final MembersInjector<AddFriendPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<Context> contextProvider;

    public AddFriendPresenterFactory(MembersInjector<AddFriendPresenter> membersInjector,
                                     Provider<DataManager> dataManagerProvider,
                                     Provider<Context> contextProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public AddFriendPresenter get() {
        return createPresenter();
    }

    public AddFriendPresenter createPresenter() {
        // Construction comes first and member injection second, so the fields set by the
        // constructor are already in place when any injected members are filled.
        return MembersInjectors.injectMembers(
                membersInjector,
                new AddFriendPresenter(dataManagerProvider.get(), contextProvider.get()));
    }

    public static Factory<AddFriendPresenter> create(MembersInjector<AddFriendPresenter> membersInjector,
                                                     Provider<DataManager> dataManagerProvider,
                                                     Provider<Context> contextProvider) {
        return new AddFriendPresenterFactory(membersInjector, dataManagerProvider, contextProvider);
    }
}
