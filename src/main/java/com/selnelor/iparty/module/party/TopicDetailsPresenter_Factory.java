/*
 * Builds TopicDetailsPresenter instances: it constructs each one with a DataManager from the
 * provider, then runs the members injector on it. create wraps the two dependencies so that every
 * get() call repeats both steps.
 */
package com.selnelor.iparty.module.party;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TopicDetailsPresenter_Factory
  implements Factory<TopicDetailsPresenter>
{
  private final MembersInjector<TopicDetailsPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;
  
  public TopicDetailsPresenter_Factory(MembersInjector<TopicDetailsPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
    assert (membersInjector != null);
    this.membersInjector = membersInjector;
    assert (dataManagerProvider != null);
    this.dataManagerProvider = dataManagerProvider;
  }
  
  @Override
  public TopicDetailsPresenter get()
  {
    // Constructor injection happens first and member injection second, so injected fields are set
    // only after the constructor has run.
    return MembersInjectors.injectMembers(this.membersInjector, new TopicDetailsPresenter(this.dataManagerProvider.get()));
  }
  
  public static Factory<TopicDetailsPresenter> create(MembersInjector<TopicDetailsPresenter> membersInjector, Provider<DataManager> dataManagerProvider)
  {
    return new TopicDetailsPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
