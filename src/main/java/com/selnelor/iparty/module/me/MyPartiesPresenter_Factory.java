/*
 * Creates a new MyPartiesPresenter on each get call, passing the current data manager from its
 * provider. It then applies the members injector before returning the instance. create is a static
 * shortcut to the constructor.
 */
package com.selnelor.iparty.module.me;

import com.selnelor.iparty.model.DataManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MyPartiesPresenter_Factory implements Factory<MyPartiesPresenter> {
  private final MembersInjector<MyPartiesPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public MyPartiesPresenter_Factory(
      MembersInjector<MyPartiesPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MyPartiesPresenter get() {
    // Two get calls give two distinct presenters, since each call runs new.
    return MembersInjectors.injectMembers(
        membersInjector, new MyPartiesPresenter(dataManagerProvider.get()));
  }

  public static Factory<MyPartiesPresenter> create(
      MembersInjector<MyPartiesPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new MyPartiesPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
