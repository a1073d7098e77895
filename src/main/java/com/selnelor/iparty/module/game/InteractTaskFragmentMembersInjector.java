/*
 * Gives an InteractTaskFragment its presenter field, taking a TaskPresenter from the provider
 * stored at construction. Each injectMembers call asks that provider again, so the provider
 * decides whether fragments share one presenter.
 */
package com.selnelor.iparty.module.game;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InteractTaskFragmentMembersInjector
    implements MembersInjector<InteractTaskFragment> {
  private final Provider<TaskPresenter> presenterProvider;

  public InteractTaskFragmentMembersInjector(Provider<TaskPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InteractTaskFragment> create(
      Provider<TaskPresenter> presenterProvider) {
    return new InteractTaskFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InteractTaskFragment instance) {
    // A null fragment fails here with a message, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
