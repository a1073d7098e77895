/*
 * Fills the injectable fields of a PersonDetailsActivity from three providers: the presenter, the
 * account preference and the data manager. The providers are fixed at construction, either
 * directly or through the static create method. Each injectMembers call asks every provider for a
 * value again, so whether instances are shared depends on how those providers are scoped.
 */
package com.selnelor.iparty.module.person;

import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PersonDetailsActivityMembersInjector implements MembersInjector<PersonDetailsActivity> {
  private final Provider<PersonDetailsPresenter> personDetailsPresenterProvider;

  private final Provider<AccountPreference> accountPreferenceProvider;

  private final Provider<DataManager> dataManagerProvider;

  public PersonDetailsActivityMembersInjector(
      Provider<PersonDetailsPresenter> personDetailsPresenterProvider,
      Provider<AccountPreference> accountPreferenceProvider,
      Provider<DataManager> dataManagerProvider) {
    // These asserts fire only when the JVM runs with assertions enabled; otherwise a null provider
    // is stored and shows up as a NullPointerException when injectMembers calls get on it.
    assert personDetailsPresenterProvider != null;
    this.personDetailsPresenterProvider = personDetailsPresenterProvider;
    assert accountPreferenceProvider != null;
    this.accountPreferenceProvider = accountPreferenceProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<PersonDetailsActivity> create(
      Provider<PersonDetailsPresenter> personDetailsPresenterProvider,
      Provider<AccountPreference> accountPreferenceProvider,
      Provider<DataManager> dataManagerProvider) {
    return new PersonDetailsActivityMembersInjector(
        personDetailsPresenterProvider, accountPreferenceProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(PersonDetailsActivity instance) {
    // A null activity is rejected before any provider is touched, so no provider's get runs for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.personDetailsPresenter = personDetailsPresenterProvider.get();
    instance.accountPreference = accountPreferenceProvider.get();
    instance.dataManager = dataManagerProvider.get();
  }
}
