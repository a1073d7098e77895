/*
 * Dagger-style factory pairing a DataManager provider with a members injector for ChatPresenter;
 * the static create() wraps the constructor.
 */
package com.selnelor.iparty.module.chat;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Each get() builds a new ChatPresenter from the DataManager provided at that moment, then runs
 * member injection on it.
 */
public final class ChatPresenterFactory implements Factory<ChatPresenter> {
  private final MembersInjector<ChatPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;

  public ChatPresenterFactory(
      MembersInjector<ChatPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and only fails later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ChatPresenter get() {
    // The constructor receives the DataManager, and member injection then fills any injectable
    // fields.
    return MembersInjectors.injectMembers(membersInjector, new ChatPresenter(dataManagerProvider.get()));
  }

  public static Factory<ChatPresenter> create(
      MembersInjector<ChatPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
    return new ChatPresenterFactory(membersInjector, dataManagerProvider);
  }
}
