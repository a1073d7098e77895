/*
 * Fills LauncherActivity's three injected fields from the providers given at construction. Each
 * injectMembers call asks every provider for a value, so whether instances are shared depends on
 * how those providers are scoped. A null target throws NullPointerException before any field is
 * set.
 */
package com.selnelor.iparty.module;

import com.selnelor.iparty.im.IMHelper;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LauncherActivity_MembersInjector implements MembersInjector<LauncherActivity> {
  private final Provider<IMHelper> imHelpProvider;
  private final Provider<AccountPreference> accountPrefProvider;
  private final Provider<DataManager> dataManagerProvider;

  public LauncherActivity_MembersInjector(Provider<IMHelper> imHelpProvider, Provider<AccountPreference> accountPrefProvider, Provider<DataManager> dataManagerProvider) {
    // These asserts check only when Java assertions are enabled; otherwise a null provider shows
    // up later as a NullPointerException in injectMembers.
    assert imHelpProvider != null;
    this.imHelpProvider = imHelpProvider;
    assert accountPrefProvider != null;
    this.accountPrefProvider = accountPrefProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<LauncherActivity> create(Provider<IMHelper> imHelpProvider, Provider<AccountPreference> accountPrefProvider, Provider<DataManager> dataManagerProvider) {
    return new LauncherActivity_MembersInjector(imHelpProvider, accountPrefProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(LauncherActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.imHelp = imHelpProvider.get();
    instance.accountPref = accountPrefProvider.get();
    instance.dataManager = dataManagerProvider.get();
  }
}
