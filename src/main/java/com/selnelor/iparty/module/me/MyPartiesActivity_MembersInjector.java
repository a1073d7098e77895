/*
 * Sets the presenter field of a MyPartiesActivity from a provider given at construction. create
 * wraps the constructor, and injectMembers rejects a null activity before asking the provider for
 * a value.
 */
package com.selnelor.iparty.module.me;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MyPartiesActivity_MembersInjector implements MembersInjector<MyPartiesActivity> {
  private final Provider<MyPartiesPresenter> myPartiesPresenterProvider;

  public MyPartiesActivity_MembersInjector(
      Provider<MyPartiesPresenter> myPartiesPresenterProvider) {
    assert myPartiesPresenterProvider != null;
    this.myPartiesPresenterProvider = myPartiesPresenterProvider;
  }

  public static MembersInjector<MyPartiesActivity> create(
      Provider<MyPartiesPresenter> myPartiesPresenterProvider) {
    return new MyPartiesActivity_MembersInjector(myPartiesPresenterProvider);
  }

  @Override
  public void injectMembers(MyPartiesActivity instance) {
    // A null activity throws NullPointerException here, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.myPartiesPresenter = myPartiesPresenterProvider.get();
  }
}
