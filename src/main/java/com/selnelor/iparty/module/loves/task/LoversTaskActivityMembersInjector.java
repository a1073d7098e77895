/*
 * Gives a LoversTaskActivity its presenter. Each injectMembers call takes a value from the
 * provider and stores it in the activity's loversTaskPresenter field, so the activity has to be
 * injected before it uses that field.
 */
package com.selnelor.iparty.module.loves.task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoversTaskActivityMembersInjector implements MembersInjector<LoversTaskActivity> {
  private final Provider<LoversTaskPresenter> presenterProvider;

  public LoversTaskActivityMembersInjector(Provider<LoversTaskPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoversTaskActivity> create(
      Provider<LoversTaskPresenter> presenterProvider) {
    return new LoversTaskActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoversTaskActivity instance) {
    // The null check comes before the provider is touched, so no presenter is requested for a
    // missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.loversTaskPresenter = presenterProvider.get();
  }
}
