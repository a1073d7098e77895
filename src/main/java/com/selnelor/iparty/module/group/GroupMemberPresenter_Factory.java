/*
 * Dagger factory for GroupMemberPresenter. Each get call builds a new presenter from the current
 * DataManager provider value and then runs the members injector on it, so field injection happens
 * after the constructor. Null arguments to the constructor are checked only by assert, which runs
 * only when assertions are enabled.
 */
package com.selnelor.iparty.module.group;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GroupMemberPresenter_Factory implements Factory<GroupMemberPresenter> {
  private final MembersInjector<GroupMemberPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;

  public GroupMemberPresenter_Factory(
      MembersInjector<GroupMemberPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public GroupMemberPresenter get() {  
    return createPresenter();
  }

  public GroupMemberPresenter createPresenter() {
    return MembersInjectors.injectMembers(
        membersInjector, new GroupMemberPresenter(dataManagerProvider.get()));
  }

  public static Factory<GroupMemberPresenter> create(
      MembersInjector<GroupMemberPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {    return new GroupMemberPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
