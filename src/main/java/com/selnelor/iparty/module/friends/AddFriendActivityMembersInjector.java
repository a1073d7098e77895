/*
 * Fills the two injected fields of an AddFriendActivity, the presenter and the account preference,
 * from a pair of providers held since construction. The static create method and the constructor
 * build the same injector, the constructor asserting that each provider is non-null. Each
 * injectMembers call takes one fresh value from each provider.
 */
package com.selnelor.iparty.module.friends;

import com.selnelor.iparty.model.AccountPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddFriendActivityMembersInjector implements MembersInjector<AddFriendActivity> {
    private final Provider<AddFriendPresenter> addFriendPresenterProvider;

    private final Provider<AccountPreference> accountPrefProvider;

    public AddFriendActivityMembersInjector(
            Provider<AddFriendPresenter> addFriendPresenterProvider,
            Provider<AccountPreference> accountPrefProvider) {
        assert addFriendPresenterProvider != null;
        this.addFriendPresenterProvider = addFriendPresenterProvider;
        assert accountPrefProvider != null;
        this.accountPrefProvider = accountPrefProvider;
    }

    public static MembersInjector<AddFriendActivity> create(
            Provider<AddFriendPresenter> addFriendPresenterProvider,
            Provider<AccountPreference> accountPrefProvider) {
        return new AddFriendActivityMembersInjector(addFriendPresenterProvider, accountPrefProvider);
    }

    @Override
    public void injectMembers(AddFriendActivity instance) {
        // A null activity is rejected with an exception before any provider is queried, so neither
        // get() runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.addFriendPresenter = addFriendPresenterProvider.get();
            instance.accountPref = accountPrefProvider.get();
        }
    }
}
