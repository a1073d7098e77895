/*
 * Builds TaskPresenter instances for Dagger. Each get() draws a DataManager and a Context from the
 * stored providers, constructs a presenter with them, runs the members injector over the new
 * object and returns it. The static create method does the same as the constructor. The asserts
 * reject null providers only when assertions are enabled.
 */
package com.selnelor.iparty.module.game;

import android.content.Context;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TaskPresenterFactory implements Factory<TaskPresenter> {
  private final MembersInjector<TaskPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Context> contextProvider;

  public TaskPresenterFactory(
      MembersInjector<TaskPresenter> membersInjector, Provider<DataManager> dataManagerProvider, Provider<Context> contextProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public TaskPresenter get() {
    // A new presenter is built on every call. Whether callers share one depends on how this
    // factory is wrapped, such as in the provider handed to InteractTaskFragmentMembersInjector.
    return MembersInjectors.injectMembers(
        membersInjector, new TaskPresenter(dataManagerProvider.get(), contextProvider.get()));
  }

  public static Factory<TaskPresenter> create(
      MembersInjector<TaskPresenter> membersInjector, Provider<DataManager> dataManagerProvider, Provider<Context> contextProvider) {
    return new TaskPresenterFactory(membersInjector, dataManagerProvider, contextProvider);
  }
}
