/*
 * Sets the two injectable fields of a ModifyPasswordActivity, the presenter and the account
 * preference, from providers fixed at construction; create wraps the constructor. Each
 * injectMembers call asks both providers again, so a repeated call may replace the presenter with
 * another instance, depending on how the provider is scoped.
 */
package com.selnelor.iparty.module.setting;

import com.selnelor.iparty.model.AccountPreference;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ModifyPasswordActivityMembersInjector implements MembersInjector<ModifyPasswordActivity> {
  private final Provider<ModifyPasswordPresenter> passwordPresenterProvider;

  private final Provider<AccountPreference> accountPreferenceProvider;

  public ModifyPasswordActivityMembersInjector(
      Provider<ModifyPasswordPresenter> passwordPresenterProvider,
      Provider<AccountPreference> accountPreferenceProvider) {
    assert passwordPresenterProvider != null;
    this.passwordPresenterProvider = passwordPresenterProvider;
    assert accountPreferenceProvider != null;
    this.accountPreferenceProvider = accountPreferenceProvider;
  }

  public static MembersInjector<ModifyPasswordActivity> create(
      Provider<ModifyPasswordPresenter> passwordPresenterProvider,
      Provider<AccountPreference> accountPreferenceProvider) {
    return new ModifyPasswordActivityMembersInjector(
        passwordPresenterProvider, accountPreferenceProvider);
  }

  @Override
  public void injectMembers(ModifyPasswordActivity instance) {
    // A null target fails with a NullPointerException before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.modifyPasswordPresenter = passwordPresenterProvider.get();
    instance.accountPref = accountPreferenceProvider.get();
  }
}
