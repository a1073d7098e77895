/*
 * Supplies an ImpressionActivity with its presenter: the constructor or create keeps a Provider,
 * and each injectMembers call takes a fresh value from it and stores it in the activity's
 * impressionPresenter field.
 */
package com.selnelor.iparty.module.impression;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImpressionActivity_MembersInjector implements MembersInjector<ImpressionActivity> {
  private final Provider<ImpressionPresenter> presenterProvider;

  public ImpressionActivity_MembersInjector(Provider<ImpressionPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ImpressionActivity> create(Provider<ImpressionPresenter> presenterProvider) {
    return new ImpressionActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ImpressionActivity instance) {
    // A null activity is rejected with a message that names the cause, before any field write is
    // attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.impressionPresenter = presenterProvider.get();
  }
}
