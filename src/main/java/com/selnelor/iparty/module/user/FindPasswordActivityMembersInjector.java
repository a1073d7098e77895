/*
 * Fills the findPasswordPresenter field of a FindPasswordActivity from a provider, so the activity
 * gets its FindPasswordPresenter after it is built rather than through a constructor.
 */
package com.selnelor.iparty.module.user;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindPasswordActivityMembersInjector implements MembersInjector<FindPasswordActivity> {
  private final Provider<FindPasswordPresenter> findPasswordPresenterProvider;

  public FindPasswordActivityMembersInjector(Provider<FindPasswordPresenter> findPasswordPresenterProvider) {
    // The assert runs only when assertions are enabled, so a null provider can still be stored and
    // then fail at get() inside injectMembers.
    assert findPasswordPresenterProvider != null;
    this.findPasswordPresenterProvider = findPasswordPresenterProvider;
  }

  public static MembersInjector<FindPasswordActivity> create(Provider<FindPasswordPresenter> findPasswordPresenterProvider) {
      return new FindPasswordActivityMembersInjector(findPasswordPresenterProvider);
  }

  @Override
  public void injectMembers(FindPasswordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.findPasswordPresenter = findPasswordPresenterProvider.get();
  }
}
