/*
 * Builds MyMatchesPresenter instances. get() constructs one with the DataManager from its
 * provider, then runs the presenter's members injector over it and returns it. Nothing is cached,
 * so every get() yields a new presenter.
 */
package com.selnelor.iparty.module.follow;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MyMatchesPresenter_Factory implements Factory<MyMatchesPresenter> {
  private final MembersInjector<MyMatchesPresenter> presenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public MyMatchesPresenter_Factory(
      MembersInjector<MyMatchesPresenter> presenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MyMatchesPresenter get() {
    // MembersInjectors.injectMembers returns the instance it was given, so field injection runs
    // after the constructor and on the same object.
    return MembersInjectors.injectMembers(
        presenterMembersInjector, new MyMatchesPresenter(dataManagerProvider.get()));
  }

  public static Factory<MyMatchesPresenter> create(
      MembersInjector<MyMatchesPresenter> presenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new MyMatchesPresenter_Factory(presenterMembersInjector, dataManagerProvider);
  }
}
