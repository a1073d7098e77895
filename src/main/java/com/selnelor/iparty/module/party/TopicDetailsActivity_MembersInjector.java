/*
 * Fills TopicDetailsActivity's presenter and account preference fields from two providers. create
 * builds the injector. Each injectMembers call asks both providers for a value and assigns it
 * directly to the activity's fields. The activity must be non-null.
 */
package com.selnelor.iparty.module.party;

import com.selnelor.iparty.model.AccountPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicDetailsActivity_MembersInjector
  implements MembersInjector<TopicDetailsActivity>
{
  private final Provider<TopicDetailsPresenter> topicDetailsPresenterProvider;
  private final Provider<AccountPreference> accountPreferenceProvider;
  
  public TopicDetailsActivity_MembersInjector(Provider<TopicDetailsPresenter> topicDetailsPresenterProvider, Provider<AccountPreference> accountPreferenceProvider) {
    // These checks run only when JVM assertions are enabled; otherwise a null provider fails
    // later, in injectMembers.
    assert (topicDetailsPresenterProvider != null);
    this.topicDetailsPresenterProvider = topicDetailsPresenterProvider;
    assert (accountPreferenceProvider != null);
    this.accountPreferenceProvider = accountPreferenceProvider;
  }
  
  public static MembersInjector<TopicDetailsActivity> create(Provider<TopicDetailsPresenter> topicDetailsPresenterProvider, Provider<AccountPreference> accountPreferenceProvider)
  {
    return new TopicDetailsActivity_MembersInjector(topicDetailsPresenterProvider, accountPreferenceProvider);
  }
  
  @Override
  public void injectMembers(TopicDetailsActivity instance)
  {
    // Throws before touching any field, so a null activity never leaves one of the fields
    // half-assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.topicDetailsPresenter = this.topicDetailsPresenterProvider.get();
    instance.accountPref = this.accountPreferenceProvider.get();
  }
}
