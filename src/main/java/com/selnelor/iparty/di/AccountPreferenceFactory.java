/*
 * Dagger factory that calls AppModule.provideAccountPreference on every get and turns a null
 * result into a NullPointerException through Preconditions.checkNotNull. create and the
 * constructor only store the module.
 */
package com.selnelor.iparty.di;

import com.selnelor.iparty.model.AccountPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountPreferenceFactory implements Factory<AccountPreference> {
  private final AppModule module;

  public AccountPreferenceFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AccountPreference get() {
    return provideAccountPreference();
  }

  public AccountPreference provideAccountPreference() {
    return Preconditions.checkNotNull(
        module.provideAccountPreference(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountPreference> create(AppModule module) {
    return new AccountPreferenceFactory(module);
  }
}
