/*
 * Fills PartyTaskService's two injectable fields from providers. create or the constructor stores
 * one provider per field. injectMembers then pulls a value from each and assigns it directly,
 * which requires the target fields to be non-private and in this package.
 */
package com.selnelor.iparty.service;

import com.selnelor.iparty.im.IMHelper;
import com.selnelor.iparty.model.AccountPreference;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PartyTaskService_MembersInjector implements MembersInjector<PartyTaskService> {
    private final Provider<IMHelper> imManagerProvider;
    private final Provider<AccountPreference> accountPreferenceProvider;

    public PartyTaskService_MembersInjector(Provider<IMHelper> imManagerProvider,
                                            Provider<AccountPreference> accountPreferenceProvider) {
        // These asserts only run when assertions are enabled, so otherwise a null provider is
        // stored silently and fails later at get().
        assert imManagerProvider != null;
        this.imManagerProvider = imManagerProvider;
        assert accountPreferenceProvider != null;
        this.accountPreferenceProvider = accountPreferenceProvider;
    }

    public static MembersInjector<PartyTaskService> create(
            Provider<IMHelper> imManagerProvider,
            Provider<AccountPreference> accountPreferenceProvider) {
        return new PartyTaskService_MembersInjector(imManagerProvider, accountPreferenceProvider);
    }

    @Override
    public void injectMembers(PartyTaskService instance) {
        // Rejecting null up front gives a clear message instead of a bare failure on the first
        // field assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider again; whether the value is shared or new depends on the
        // provider's scope.
        instance.imManager = imManagerProvider.get();
        instance.accountPreference = accountPreferenceProvider.get();
    }
}
