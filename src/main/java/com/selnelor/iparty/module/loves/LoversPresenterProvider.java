/*
 * Builds LoversPresenter instances for Dagger: get constructs a new presenter with the DataManager
 * from dataManagerProvider, runs membersInjector over it and returns it, so every get call yields
 * a fresh presenter.
 */
package com.selnelor.iparty.module.loves;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoversPresenterProvider implements Factory<LoversPresenter> {
  private final MembersInjector<LoversPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public LoversPresenterProvider(
      MembersInjector<LoversPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public LoversPresenter get() {
    // Constructor injection comes first and member injection second, so injected members land on a
    // fully constructed presenter.
    return MembersInjectors.injectMembers(membersInjector, new LoversPresenter(dataManagerProvider.get()));
  }

  public static Factory<LoversPresenter> create(
          MembersInjector<LoversPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new LoversPresenterProvider(membersInjector, dataManagerProvider);
  }
}
