/*
 * Builds a FindPasswordPresenter on each get() call. It takes a DataManager from its provider,
 * constructs the presenter with it, then runs the members injector over the new instance before
 * returning it.
 */
package com.selnelor.iparty.module.user;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FindPasswordPresenterFactory implements Factory<FindPasswordPresenter>{
  private final MembersInjector<FindPasswordPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;

  @Override
  public FindPasswordPresenter get() {
    return createPresenter();
  }

  public FindPasswordPresenterFactory(
      MembersInjector<FindPasswordPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public FindPasswordPresenter createPresenter() {
    // Constructor injection comes first and members injection second, so any injected fields of
    // the presenter are set after its constructor has run and before the caller receives it.
    return MembersInjectors.injectMembers(
        membersInjector, new FindPasswordPresenter(dataManagerProvider.get()));
  }

  public static Factory<FindPasswordPresenter> create(
      MembersInjector<FindPasswordPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
      return new FindPasswordPresenterFactory(membersInjector, dataManagerProvider);
  }
}
