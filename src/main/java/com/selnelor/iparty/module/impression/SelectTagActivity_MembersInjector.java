/*
 * On each injectMembers call, puts a DataManager from the stored Provider into a
 * SelectTagActivity's dataManager field. create and the constructor only keep the provider, and a
 * null activity is rejected with NullPointerException.
 */
package com.selnelor.iparty.module.impression;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectTagActivity_MembersInjector implements MembersInjector<SelectTagActivity> {
  private final Provider<DataManager> dataManagerProvider;

  public SelectTagActivity_MembersInjector(Provider<DataManager> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SelectTagActivity> create(Provider<DataManager> dataManagerProvider) {
    return new SelectTagActivity_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(SelectTagActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
  }
}
