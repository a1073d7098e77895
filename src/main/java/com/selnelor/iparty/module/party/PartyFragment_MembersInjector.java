/*
 * Injects PartyFragment's members for Dagger. It holds one Provider for each injected field. When
 * injectMembers is called, it asks each provider for a value and writes the value straight into
 * the fragment's presenter and accountPreference fields.
 */
package com.selnelor.iparty.module.party;

import com.selnelor.iparty.model.AccountPreference;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PartyFragment_MembersInjector
        implements MembersInjector<PartyFragment> {
    private final Provider<PartyPresenter> presenterProvider;
    private final Provider<AccountPreference> accountPreferenceProvider;

    public PartyFragment_MembersInjector(
            Provider<PartyPresenter> presenterProvider,
            Provider<AccountPreference> accountPreferenceProvider) {
        // These are Java asserts, so they run only when assertions are enabled. Otherwise a null
        // provider shows up later as a NullPointerException inside injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert accountPreferenceProvider != null;
        this.accountPreferenceProvider = accountPreferenceProvider;
    }

    public static MembersInjector<PartyFragment> create(
            Provider<PartyPresenter> presenterProvider,
            Provider<AccountPreference> accountPreferenceProvider) {
        return new PartyFragment_MembersInjector(
            presenterProvider, accountPreferenceProvider);
    }

    @Override
    public void injectMembers(PartyFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The providers are asked again on every call, so whether repeated injection returns the
        // same objects depends on each provider.
        instance.presenter = presenterProvider.get();
        instance.accountPreference = accountPreferenceProvider.get();
    }
}
