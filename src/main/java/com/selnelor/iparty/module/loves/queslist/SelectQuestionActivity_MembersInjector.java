/*
 * Assigns the QuesTemplatePresenter from its provider to SelectQuestionActivity's
 * mQuesTemplatePresenter field, which the activity later returns from createPresenter. The field
 * is package-private, so this class, in the same package, can set it directly.
 */
package com.selnelor.iparty.module.loves.queslist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectQuestionActivity_MembersInjector implements MembersInjector<SelectQuestionActivity> {
  private final Provider<QuesTemplatePresenter> presenterProvider;

  public SelectQuestionActivity_MembersInjector(
      Provider<QuesTemplatePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SelectQuestionActivity> create(
      Provider<QuesTemplatePresenter> presenterProvider) {
    return new SelectQuestionActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SelectQuestionActivity instance) {
    // A null activity fails at once with an explicit NullPointerException, before the provider is
    // asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mQuesTemplatePresenter = presenterProvider.get();
  }
}
