/*
 * Fills the two injected fields of a MyInfoActivity from providers given at construction: the
 * account preferences and the info presenter. create is a static shortcut to the constructor.
 * injectMembers asks each provider for a value every time it runs.
 */
package com.selnelor.iparty.module.me;

import com.selnelor.iparty.model.AccountPreference;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MyInfoActivity_MembersInjector implements MembersInjector<MyInfoActivity> {
  private final Provider<AccountPreference> accountPreferenceProvider;

  private final Provider<MyInfoPresenter> myInfoPresenterProvider;

  public MyInfoActivity_MembersInjector(
      Provider<AccountPreference> accountPreferenceProvider,
      Provider<MyInfoPresenter> myInfoPresenterProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and only fails when injectMembers calls get on it.
    assert accountPreferenceProvider != null;
    this.accountPreferenceProvider = accountPreferenceProvider;
    assert myInfoPresenterProvider != null;
    this.myInfoPresenterProvider = myInfoPresenterProvider;
  }

  public static MembersInjector<MyInfoActivity> create(
      Provider<AccountPreference> accountPreferenceProvider,
      Provider<MyInfoPresenter> myInfoPresenterProvider) {
    return new MyInfoActivity_MembersInjector(accountPreferenceProvider, myInfoPresenterProvider);
  }

  @Override
  public void injectMembers(MyInfoActivity instance) {
    // A null activity throws here, before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAccountPref = accountPreferenceProvider.get();
    instance.myInfoPresenter = myInfoPresenterProvider.get();
  }
}
