/*
 * Builds a MyInfoPresenter on demand. get constructs a new instance from the current preferences
 * and data manager providers, then runs the members injector on it before returning it. create is
 * a static shortcut to the constructor.
 */
package com.selnelor.iparty.module.me;

import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.DataManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MyInfoPresenter_Factory implements Factory<MyInfoPresenter> {
  private final MembersInjector<MyInfoPresenter> membersInjector;

  private final Provider<AccountPreference> accountPreferenceProvider;

  private final Provider<DataManager> dataManagerProvider;

  public MyInfoPresenter_Factory(
      MembersInjector<MyInfoPresenter> membersInjector,
      Provider<AccountPreference> accountPreferenceProvider,
      Provider<DataManager> dataManagerProvider) {
    // These asserts act only when assertions are enabled; without them a null argument is kept and
    // throws later, in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert accountPreferenceProvider != null;
    this.accountPreferenceProvider = accountPreferenceProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MyInfoPresenter get() {
    // Constructor arguments are supplied first and member injection runs second, so injected
    // fields are not yet set while the constructor runs.
    return MembersInjectors.injectMembers(
        membersInjector,
        new MyInfoPresenter(accountPreferenceProvider.get(), dataManagerProvider.get()));
  }

  public static Factory<MyInfoPresenter> create(
      MembersInjector<MyInfoPresenter> membersInjector,
      Provider<AccountPreference> accountPreferenceProvider,
      Provider<DataManager> dataManagerProvider) {
    return new MyInfoPresenter_Factory(
        membersInjector, accountPreferenceProvider, dataManagerProvider);
  }
}
