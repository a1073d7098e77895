/*
 * Produces a fresh ModifyPasswordPresenter on each get. A DataManager from the provider goes to
 * the constructor, then the members injector runs over the new instance before it is returned.
 * create is a static shorthand for the constructor.
 */
package com.selnelor.iparty.module.setting;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ModifyPasswordPresenterProvider implements Factory<ModifyPasswordPresenter> {
  private final MembersInjector<ModifyPasswordPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ModifyPasswordPresenterProvider(
      MembersInjector<ModifyPasswordPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ModifyPasswordPresenter get() {
    // Field injection runs after the constructor, so an injected dataManager field replaces the
    // one passed in here.
    return MembersInjectors.injectMembers(
        membersInjector, new ModifyPasswordPresenter(dataManagerProvider.get()));
  }

  public static Factory<ModifyPasswordPresenter> create(
      MembersInjector<ModifyPasswordPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ModifyPasswordPresenterProvider(membersInjector, dataManagerProvider);
  }
}
