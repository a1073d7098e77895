/*
 * Builds PartyPresenter for the dependency-injection graph: it pulls the DataManager, IMHelper and
 * Context from their providers, calls the constructor, and then runs the members injector on the
 * new instance.
 */
package com.selnelor.iparty.module.party;

import android.content.Context;

import com.selnelor.iparty.im.IMHelper;
import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PartyPresenterFactory implements Factory {
  private final MembersInjector<PartyPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<IMHelper> imHelperProvider;
  private final Provider<Context> contextProvider;

  /**
   * The raw Factory interface's get simply delegates to create, so each call yields a new
   * presenter.
   */
  @Override
  public Object get() {
    return create();
  }

  public PartyPresenterFactory(
      MembersInjector<PartyPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<IMHelper> imHelperProvider,
      Provider<Context> contextProvider) {
    // These checks run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later in create.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert imHelperProvider != null;
    this.imHelperProvider = imHelperProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public PartyPresenter create() {
    // The constructor runs first, setting accountPref from the DataManager, and member injection
    // runs on the already-built object afterwards.
    return MembersInjectors.injectMembers(
        membersInjector, new PartyPresenter(
            dataManagerProvider.get(), imHelperProvider.get(), contextProvider.get()));
  }

  /**
   * Static entry point that only wraps the four arguments; no provider is queried until create or
   * get is called.
   */
  public static Factory<PartyPresenter> create(
      MembersInjector<PartyPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<IMHelper> imHelperProvider,
      Provider<Context> contextProvider) {
    return new PartyPresenterFactory(
        membersInjector, dataManagerProvider, imHelperProvider, contextProvider);
  }
}
