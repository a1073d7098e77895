/*
 * Creates LoversFindPresenter instances for Dagger. get() constructs a new presenter from the
 * DataManager the provider returns, then runs the members injector over it before returning it.
 * create() is the static entry that wires both dependencies.
 */
package com.selnelor.iparty.module.loves.find;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoversFindPresenter_Factory implements Factory<LoversFindPresenter> {
  private final MembersInjector<LoversFindPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public LoversFindPresenter_Factory(
      MembersInjector<LoversFindPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    // These null checks run only when Java assertions are enabled at run time; otherwise a null
    // argument is stored as is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public LoversFindPresenter get() {
    // Each call builds a fresh presenter. Constructor injection happens first, and injectMembers
    // then applies field or method injection to that instance.
    return MembersInjectors.injectMembers(
        membersInjector, new LoversFindPresenter(dataManagerProvider.get()));
  }

  public static Factory<LoversFindPresenter> create(
      MembersInjector<LoversFindPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new LoversFindPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
