/*
 * Produces LoversTaskPresenter instances. Each get call builds a presenter around the DataManager
 * the provider supplies, then passes it through the members injector. The static create method
 * only wraps the constructor.
 */
package com.selnelor.iparty.module.loves.task;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoversTaskPresenter_Factory implements Factory<LoversTaskPresenter> {
  private final MembersInjector<LoversTaskPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;

  public LoversTaskPresenter_Factory(
      MembersInjector<LoversTaskPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public LoversTaskPresenter get() {
    // injectMembers runs the injector on the new presenter and returns that same instance, so its
    // injected fields are set before the caller receives it.
    return MembersInjectors.injectMembers(
        membersInjector, new LoversTaskPresenter(dataManagerProvider.get()));
  }

  public static Factory<LoversTaskPresenter> create(
      MembersInjector<LoversTaskPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new LoversTaskPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
