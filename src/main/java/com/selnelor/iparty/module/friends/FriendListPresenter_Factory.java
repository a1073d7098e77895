/*
 * Dagger factory that builds a FriendListPresenter from a DataManager provider and an IMHelper
 * provider, then runs the members injector on the new instance. get() delegates to newPresenter,
 * so every call creates a fresh presenter and pulls new values from both providers.
 */
package com.selnelor.iparty.module.friends;

import com.selnelor.iparty.im.IMHelper;
import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FriendListPresenter_Factory implements Factory<FriendListPresenter> {
  private final MembersInjector<FriendListPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<IMHelper> imHelperProvider;

  public FriendListPresenter_Factory(
      MembersInjector<FriendListPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<IMHelper> imHelperProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null argument is
    // stored as is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert imHelperProvider != null;
    this.imHelperProvider = imHelperProvider;
  }

  @Override
  public FriendListPresenter get() {
    return newPresenter();
  }

  public FriendListPresenter newPresenter() {
    // Constructor injection happens first and member injection second, so injected fields are set
    // only after the constructor has run.
    return MembersInjectors.injectMembers(
        membersInjector,
        new FriendListPresenter(dataManagerProvider.get(), imHelperProvider.get()));
  }

  public static Factory<FriendListPresenter> create(
      MembersInjector<FriendListPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<IMHelper> imHelperProvider) {
    return new FriendListPresenter_Factory(membersInjector, dataManagerProvider, imHelperProvider);
  }
}
