/*
 * Builds QuesTemplatePresenter instances for Dagger in the same way as the lovers-find factory.
 * Each get() creates a presenter with the DataManager from its provider and passes it through the
 * members injector before returning it. create() is the static constructor entry.
 */
package com.selnelor.iparty.module.loves.queslist;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class QuesTemplatePresenter_Factory implements Factory<QuesTemplatePresenter> {
  private final MembersInjector<QuesTemplatePresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public QuesTemplatePresenter_Factory(
      MembersInjector<QuesTemplatePresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    // These assertions reject null only when assertions are enabled at run time.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public QuesTemplatePresenter get() {
    // injectMembers receives the already-constructed presenter, so constructor injection runs
    // before field or method injection.
    return MembersInjectors.injectMembers(
        membersInjector, new QuesTemplatePresenter(dataManagerProvider.get()));
  }

  public static Factory<QuesTemplatePresenter> create(
      MembersInjector<QuesTemplatePresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new QuesTemplatePresenter_Factory(membersInjector, dataManagerProvider);
  }
}
