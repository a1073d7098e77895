/*
 * Fills the presenter and account-preference fields of a FriendCircleFragment from two providers,
 * taking one fresh get() from each per injectMembers call. The fragment's createPresenter returns
 * the injected presenter, so injection has to run before createPresenter is used.
 */
package com.selnelor.iparty.module.friends;

import com.selnelor.iparty.model.AccountPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendCircleFragmentMembersInjector implements MembersInjector<FriendCircleFragment> {
    private final Provider<FriendListPresenter> presenterProvider;

    private final Provider<AccountPreference> accountPrefProvider;

    public FriendCircleFragmentMembersInjector(
            Provider<FriendListPresenter> presenterProvider,
            Provider<AccountPreference> accountPrefProvider) {
        // These asserts check the providers only when JVM assertions are enabled; otherwise a null
        // provider fails later, at injection time.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert accountPrefProvider != null;
        this.accountPrefProvider = accountPrefProvider;
    }

    public static MembersInjector<FriendCircleFragment> create(
            Provider<FriendListPresenter> presenterProvider,
            Provider<AccountPreference> accountPrefProvider) {
        return new FriendCircleFragmentMembersInjector(presenterProvider, accountPrefProvider);
    }

    @Override
    public void injectMembers(FriendCircleFragment instance) {
        // A null fragment throws before either provider is queried, so no field is left half-set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.friendCirclePresenter = presenterProvider.get();
            instance.accountPref = accountPrefProvider.get();
        }
    }
}
