/*
 * Builds a new PersonDetailsPresenter on every get call. It takes a DataManager from its provider,
 * passes it to the constructor, and runs the members injector over the fresh presenter before
 * returning it. The static create method is a shorthand for the constructor.
 */
package com.selnelor.iparty.module.person;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class PersonDetailsPresenterProvider implements Factory<PersonDetailsPresenter> {
  private final MembersInjector<PersonDetailsPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public PersonDetailsPresenterProvider(
      MembersInjector<PersonDetailsPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public PersonDetailsPresenter get() {
    // Field injection runs after construction, on the same instance that is returned, so nothing
    // is cached between calls.
    return MembersInjectors.injectMembers(
        membersInjector, new PersonDetailsPresenter(dataManagerProvider.get()));
  }

  public static Factory<PersonDetailsPresenter> create(
      MembersInjector<PersonDetailsPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new PersonDetailsPresenterProvider(membersInjector, dataManagerProvider);
  }
}
