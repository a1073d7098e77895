/*
 * Sets a MyFollowFragment's presenter field from a Provider. The fragment gets its
 * MyFollowPresenter from the dependency graph instead of building one.
 */
package com.selnelor.iparty.module.follow;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFollowFragmentMembersInjector implements MembersInjector<MyFollowFragment> {
  private final Provider<MyFollowPresenter> presenterProvider;

  public MyFollowFragmentMembersInjector(Provider<MyFollowPresenter> presenterProvider) {
    // The assert only runs when the JVM has assertions enabled; otherwise a null provider is
    // accepted and fails later at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyFollowFragment> create(
      Provider<MyFollowPresenter> presenterProvider) {
    return new MyFollowFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyFollowFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether fragments share one presenter depends on how
    // that provider is scoped.
    instance.presenter = presenterProvider.get();
  }
}
