/*
 * Sets ChatActivity's chatPresenter from the provider given at construction and asks that provider
 * for a value on each injectMembers call. A null activity throws NullPointerException. The
 * constructor's null check is an assert, so it runs only when assertions are enabled.
 */
package com.selnelor.iparty.module.chat;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  private final Provider<ChatPresenter> chatPresenterProvider;

  public ChatActivity_MembersInjector(Provider<ChatPresenter> chatPresenterProvider) {
    assert chatPresenterProvider != null;
    this.chatPresenterProvider = chatPresenterProvider;
  }

  public static MembersInjector<ChatActivity> create(Provider<ChatPresenter> chatPresenterProvider) {
    return new ChatActivity_MembersInjector(chatPresenterProvider);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.chatPresenter = chatPresenterProvider.get();
  }
}
