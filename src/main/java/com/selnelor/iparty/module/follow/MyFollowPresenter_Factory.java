/*
 * Builds MyFollowPresenter instances. get() constructs one with the DataManager from its provider,
 * then runs the presenter's members injector over it and returns it. Nothing is cached, so every
 * get() yields a new presenter.
 */
package com.selnelor.iparty.module.follow;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MyFollowPresenter_Factory implements Factory<MyFollowPresenter> {
  private final MembersInjector<MyFollowPresenter> presenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public MyFollowPresenter_Factory(
      MembersInjector<MyFollowPresenter> presenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MyFollowPresenter get() {
    // MembersInjectors.injectMembers returns the instance it was given, so field injection runs
    // after the constructor and on the same object.
    return MembersInjectors.injectMembers(
        presenterMembersInjector, new MyFollowPresenter(dataManagerProvider.get()));
  }

  public static Factory<MyFollowPresenter> create(
      MembersInjector<MyFollowPresenter> presenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new MyFollowPresenter_Factory(presenterMembersInjector, dataManagerProvider);
  }
}
