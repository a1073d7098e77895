/*
 * Builds TaskEditPresenter instances for dependency injection. Each get call creates a new
 * presenter from the provider's DataManager, then passes it through the members injector. Nothing
 * is cached here, so every request for a presenter through this factory yields a new one.
 */
package com.selnelor.iparty.module.loves.task.edit;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TaskEditPresenter_Factory implements Factory<TaskEditPresenter> {
  private final MembersInjector<TaskEditPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public TaskEditPresenter_Factory(
      MembersInjector<TaskEditPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public TaskEditPresenter get() {
    return createInstance();
  }

  public TaskEditPresenter createInstance() {
    // Constructor injection happens first; the members injector then runs on the finished object,
    // which is returned.
    return MembersInjectors.injectMembers(
        membersInjector, new TaskEditPresenter(dataManagerProvider.get()));
  }

  public static Factory<TaskEditPresenter> create(
      MembersInjector<TaskEditPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new TaskEditPresenter_Factory(membersInjector, dataManagerProvider);
  }

}
