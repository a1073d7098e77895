/*
 * Fills the two injected fields of an EditQuesActivity, its DataManager and its TaskEditPresenter,
 * from the providers handed to the constructor or to create. Each injectMembers call asks both
 * providers again, so whether the activity gets a shared or a fresh presenter is decided by the
 * providers.
 */
package com.selnelor.iparty.module.loves.task.edit;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditQuesActivity_MembersInjector
    implements MembersInjector<EditQuesActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<TaskEditPresenter> presenterProvider;

  public EditQuesActivity_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<TaskEditPresenter> presenterProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider fails later,
    // at injectMembers.
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EditQuesActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<TaskEditPresenter> presenterProvider) {
    return new EditQuesActivity_MembersInjector(dataManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(EditQuesActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDataManager = dataManagerProvider.get();
    instance.mTaskEditPresenter = presenterProvider.get();
  }

}
