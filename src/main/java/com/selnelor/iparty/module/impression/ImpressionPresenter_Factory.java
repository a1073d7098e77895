/*
 * Builds ImpressionPresenter instances: each get call draws a DataManager and a Context from their
 * providers, constructs a new presenter with them and passes it through the stored MembersInjector
 * before returning it. create only forwards its three arguments to the constructor.
 */
package com.selnelor.iparty.module.impression;

import android.content.Context;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ImpressionPresenter_Factory implements Factory<ImpressionPresenter> {
  private final MembersInjector<ImpressionPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Context> contextProvider;

  public ImpressionPresenter_Factory(
      MembersInjector<ImpressionPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<Context> contextProvider) {
    // These asserts run only when assertions are enabled, so otherwise a null argument is stored
    // here without complaint.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ImpressionPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new ImpressionPresenter(
            dataManagerProvider.get(), contextProvider.get()));
  }

  public static Factory<ImpressionPresenter> create(
      MembersInjector<ImpressionPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<Context> contextProvider) {
    return new ImpressionPresenter_Factory(membersInjector, dataManagerProvider, contextProvider);
  }
}
