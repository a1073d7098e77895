/*
 * Sets a MyMatchesFragment's presenter field from a Provider. The fragment gets its
 * MyMatchesPresenter from the dependency graph instead of building one.
 */
package com.selnelor.iparty.module.follow;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyMatchesFragmentMembersInjector implements MembersInjector<MyMatchesFragment> {
  private final Provider<MyMatchesPresenter> presenterProvider;

  public MyMatchesFragmentMembersInjector(Provider<MyMatchesPresenter> presenterProvider) {
    // The assert only runs when the JVM has assertions enabled; otherwise a null provider is
    // accepted and fails later at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyMatchesFragment> create(
      Provider<MyMatchesPresenter> presenterProvider) {
    return new MyMatchesFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyMatchesFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether fragments share one presenter depends on how
    // that provider is scoped.
    instance.presenter = presenterProvider.get();
  }
}
