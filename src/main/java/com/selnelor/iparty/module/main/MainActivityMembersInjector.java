/*
 * Copies one instance from each of four providers into the matching fields of a MainActivity: the
 * presenter, the alarm helper, the IM helper and the data manager. The constructor and create only
 * store the providers, and nothing is fetched until injectMembers runs, so whether repeated
 * injections share instances depends on each provider.
 */
package com.selnelor.iparty.module.main;

import com.selnelor.iparty.im.IMHelper;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.utils.AlarmManagerUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainPresenter> mainPresenterProvider;
  private final Provider<AlarmManagerUtil> alarmManagerUtilProvider;
  private final Provider<IMHelper> imHelpProvider;
  private final Provider<DataManager> dataManagerProvider;

  public MainActivityMembersInjector(Provider<MainPresenter> mainPresenterProvider,
      Provider<AlarmManagerUtil> alarmManagerUtilProvider,
      Provider<IMHelper> imHelpProvider,
      Provider<DataManager> dataManagerProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later at get().
    assert mainPresenterProvider != null;
    this.mainPresenterProvider = mainPresenterProvider;
    assert alarmManagerUtilProvider != null;
    this.alarmManagerUtilProvider = alarmManagerUtilProvider;
    assert imHelpProvider != null;
    this.imHelpProvider = imHelpProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainPresenter> mainPresenterProvider,
      Provider<AlarmManagerUtil> alarmManagerUtilProvider,
      Provider<IMHelper> imHelpProvider,
      Provider<DataManager> dataManagerProvider) {
    return new MainActivityMembersInjector(
        mainPresenterProvider, alarmManagerUtilProvider, imHelpProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Rejects null up front with an explicit message instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mainPresenter = mainPresenterProvider.get();
    instance.alarmManagerUtil = alarmManagerUtilProvider.get();
    instance.imHelp = imHelpProvider.get();
    instance.mDataManager = dataManagerProvider.get();
  }
}
