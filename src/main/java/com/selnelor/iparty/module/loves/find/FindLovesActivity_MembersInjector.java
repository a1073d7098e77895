/*
 * Fills FindLovesActivity's two @Inject fields, account and findLovesPresenter, from the providers
 * given at construction. injectMembers must run before either field is read; the activity calls it
 * from onCreate through activityComponent().
 */
package com.selnelor.iparty.module.loves.find;

import com.selnelor.iparty.model.AccountPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindLovesActivity_MembersInjector implements MembersInjector<FindLovesActivity> {
    private final Provider<AccountPreference> accountProvider;
    private final Provider<LoversFindPresenter> presenterProvider;

    public FindLovesActivity_MembersInjector(Provider<AccountPreference> accountProvider, Provider<LoversFindPresenter> presenterProvider) {
        // These checks run only when the JVM has assertions enabled.
        assert accountProvider != null;
        this.accountProvider = accountProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<FindLovesActivity> create(Provider<AccountPreference> accountProvider, Provider<LoversFindPresenter> presenterProvider) {
        return new FindLovesActivity_MembersInjector(accountProvider, presenterProvider);
    }

    @Override
    public void injectMembers(FindLovesActivity instance) {
        // Injecting into null throws a NullPointerException instead of failing later on a field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks both providers again.
        instance.account = accountProvider.get();
        instance.findLovesPresenter = presenterProvider.get();
    }
}
