/*
 * Dagger members injector for GroupMemberActivity: it holds a provider of GroupMemberPresenter,
 * and on each injectMembers call it pulls a presenter from that provider into the activity's
 * groupMemberPresenter field. A null activity gets a NullPointerException before the field write
 * is tried.
 */
package com.selnelor.iparty.module.group;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupMemberActivityMembersInjector implements MembersInjector<GroupMemberActivity> {
  private final Provider<GroupMemberPresenter> provider;

  public GroupMemberActivityMembersInjector(Provider<GroupMemberPresenter> provider) {  
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<GroupMemberActivity> create(
      Provider<GroupMemberPresenter> provider) {    
    return new GroupMemberActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(GroupMemberActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.groupMemberPresenter = provider.get();
  }
}
