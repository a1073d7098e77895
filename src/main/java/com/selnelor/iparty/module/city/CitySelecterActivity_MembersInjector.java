/*
 * Fills CitySelecterActivity's package-private dataManager field from a DataManager provider.
 * injectMembers rejects a null instance and asks the provider for a fresh value on each call, and
 * create is a static factory for the same injector.
 */
package com.selnelor.iparty.module.city;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CitySelecterActivity_MembersInjector implements MembersInjector<CitySelecterActivity> {
  private final Provider<DataManager> dataManagerProvider;

  public CitySelecterActivity_MembersInjector(Provider<DataManager> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(CitySelecterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
  }

  public static MembersInjector<CitySelecterActivity> create(Provider<DataManager> dataManagerProvider) {
      return new CitySelecterActivity_MembersInjector(dataManagerProvider);
  }
}
