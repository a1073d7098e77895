/*
 * Sets two fields of a LoginActivity, its LoginPresenter and its DataManager, from providers, with
 * each value fetched at injection time.
 */
package com.selnelor.iparty.module.user;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> loginPresenterProvider;

  private final Provider<DataManager> dataManagerProvider;

  public LoginActivityMembersInjector(
      Provider<LoginPresenter> loginPresenterProvider,
      Provider<DataManager> dataManagerProvider) {
    assert loginPresenterProvider != null;
    this.loginPresenterProvider = loginPresenterProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginPresenter> loginPresenterProvider,
      Provider<DataManager> dataManagerProvider) {
      return new LoginActivityMembersInjector(loginPresenterProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // A null activity is rejected with NullPointerException before either provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field comes from its own get() call, so whether it is a new or shared instance depends
    // entirely on the provider.
    instance.loginPresenter = loginPresenterProvider.get();
    instance.mDataManager = dataManagerProvider.get();
  }
}
