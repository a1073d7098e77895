/*
 * Creates a new LoginPresenter on every get(): the DataManager provider supplies the constructor
 * argument, and the members injector then runs over the fresh presenter, which is returned.
 */
package com.selnelor.iparty.module.user;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LoginPresenter>{
  private final MembersInjector<LoginPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;

  @Override
  public LoginPresenter get() {
    return createPresenter();
  }

  public LoginPresenterFactory(MembersInjector<LoginPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
    // These null checks are asserts, so they run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public LoginPresenter createPresenter() {
    // Each call asks dataManagerProvider again, so presenters share a DataManager only if that
    // provider returns one instance.
    return MembersInjectors.injectMembers(
        membersInjector, new LoginPresenter(dataManagerProvider.get()));
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
      return new LoginPresenterFactory(membersInjector, dataManagerProvider);
  }
}
