package com.selnelor.iparty.module.friends;

import com.selnelor.iparty.im.IMHelper;
import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new FriendListPresenter from the two providers, then runs
 * member injection on it.
 */
public final class FriendListPresenter_Factory implements Factory<FriendListPresenter> {
  private final MembersInjector<FriendListPresenter> presenterProvider;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<IMHelper> schedulersProvider;

  public FriendListPresenter_Factory(
      MembersInjector<FriendListPresenter> presenterProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<IMHelper> schedulersProvider) {
    // These checks only run when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert schedulersProvider != null;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public FriendListPresenter get() {
    return newPresenter();
  }

  public FriendListPresenter newPresenter() {
    // The constructor arguments come from the providers first, and member injection is applied to
    // the built instance afterwards.
    return MembersInjectors.injectMembers(
        presenterProvider,
        new FriendListPresenter(dataManagerProvider.get(), schedulersProvider.get()));
  }

  public static Factory<FriendListPresenter> create(
      MembersInjector<FriendListPresenter> presenterProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<IMHelper> schedulersProvider) {
    return new FriendListPresenter_Factory(presenterProvider, dataManagerProvider, schedulersProvider);
  }
}
