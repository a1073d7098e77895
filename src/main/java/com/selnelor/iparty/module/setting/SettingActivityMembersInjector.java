/*
 * Injects the DataManager field of a SettingActivity from a single provider held since
 * construction; create wraps the constructor, and each injectMembers call asks the provider again.
 */
package com.selnelor.iparty.module.setting;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingActivityMembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<DataManager> dataManagerProvider;

  public SettingActivityMembersInjector(Provider<DataManager> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<DataManager> dataManagerProvider) {
    return new SettingActivityMembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // A null activity is refused before the provider is asked for a DataManager.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
  }
}
