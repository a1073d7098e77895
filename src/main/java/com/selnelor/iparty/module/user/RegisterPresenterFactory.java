/*
 * Builds a new RegisterPresenter on each get(). It asks the DataManager and Context providers for
 * the two constructor arguments, constructs the presenter, runs the members injector over it and
 * returns it. The static create method wraps the three dependencies in such a factory.
 */
package com.selnelor.iparty.module.user;

import android.content.Context;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RegisterPresenterFactory implements Factory<RegisterPresenter>{
  private final MembersInjector<RegisterPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<Context> contextProvider;

  @Override
  public RegisterPresenter get() {
    return createPresenter();
  }

  public RegisterPresenterFactory(
      MembersInjector<RegisterPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<Context> contextProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public RegisterPresenter createPresenter() {
    // dataManagerProvider.get() runs before contextProvider.get(), following Java's left-to-right
    // argument order, and both run again on every call.
    return MembersInjectors.injectMembers(
        membersInjector,
        new RegisterPresenter(dataManagerProvider.get(), contextProvider.get()));
  }

  public static Factory<RegisterPresenter> create(
      MembersInjector<RegisterPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<Context> contextProvider) {
      return new RegisterPresenterFactory(membersInjector, dataManagerProvider, contextProvider);
  }
}
