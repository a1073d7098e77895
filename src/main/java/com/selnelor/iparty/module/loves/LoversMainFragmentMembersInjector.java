/*
 * Sets the loversPresenter field of a LoversMainFragment from a Provider of LoversPresenter,
 * asking the provider again on each injectMembers call; create is a static factory around the
 * constructor.
 */
package com.selnelor.iparty.module.loves;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoversMainFragmentMembersInjector implements MembersInjector<LoversMainFragment> {
  private final Provider<LoversPresenter> presenterProvider;

  public LoversMainFragmentMembersInjector(Provider<LoversPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoversMainFragment> create(
      Provider<LoversPresenter> presenterProvider) {
    return new LoversMainFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoversMainFragment instance) {
    // A null fragment fails fast with NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.loversPresenter = presenterProvider.get();
  }
}
