/*
 * Builds the shared application objects from an AppModule and serves them through the AppComponent
 * accessors that AppComponentImpl reads. initialize wires module factories together: the Context
 * provider feeds IMHelper and AlarmManagerUtil, and five providers feed DataManager. Every
 * provider except Context and Application is wrapped in DoubleCheck, so each of those objects is
 * created on the first get() and then reused for the life of this component. Two inject methods
 * fill XApp and PartyTaskService.
 */
package com.selnelor.iparty.di.component;

import android.app.Application;
import android.content.Context;

import com.baidu.location.service.LocationService;
import com.qiniu.android.storage.UploadManager;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.XAppMembersInjector;
import com.selnelor.iparty.di.AccountPreferenceFactory;
import com.selnelor.iparty.di.AppModule;
import com.selnelor.iparty.di.ApplicationFactory;
import com.selnelor.iparty.di.ContextFactory;
import com.selnelor.iparty.di.LocationServiceFactory;
import com.selnelor.iparty.di.UploadManagerFactory;
import com.selnelor.iparty.im.IMHelper;
import com.selnelor.iparty.im.IMHelperFactory;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.DataManager_Factory;
import com.selnelor.iparty.service.PartyTaskService;
import com.selnelor.iparty.service.PartyTaskService_MembersInjector;
import com.selnelor.iparty.utils.AlarmManagerUtil;
import com.selnelor.iparty.utils.AlarmManagerUtil_Factory;

import dagger.internal.Preconditions;

public final class DependencyComponent implements AppComponent {
  private javax.inject.Provider<Context> contextProvider;

  private javax.inject.Provider<DataManager> dataManagerProvider;

  private javax.inject.Provider<AccountPreference> accountPreferenceProvider;

  private dagger.MembersInjector<XApp> appInjector;

  private javax.inject.Provider<UploadManager> uploadManagerProvider;

  private javax.inject.Provider<IMHelper> imHelperProvider;

  private javax.inject.Provider<LocationService> locationServiceProvider;

  private dagger.MembersInjector<PartyTaskService> partyTaskServiceInjector;

  private javax.inject.Provider<AlarmManagerUtil> alarmManagerUtilProvider;

  private javax.inject.Provider<Application> applicationProvider;

  private DependencyComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Not cached, so each get() goes back to the module's factory. It is assigned first because
    // the IMHelper, DataManager and AlarmManagerUtil factories all take it.
    this.contextProvider = ContextFactory.create(builder.appModule);
    this.accountPreferenceProvider =
        dagger.internal.DoubleCheck.provider(AccountPreferenceFactory.create(builder.appModule));
    this.uploadManagerProvider =
        dagger.internal.DoubleCheck.provider(UploadManagerFactory.create(builder.appModule));
    this.imHelperProvider =
        dagger.internal.DoubleCheck.provider(IMHelperFactory.create(contextProvider));
    this.locationServiceProvider =
        dagger.internal.DoubleCheck.provider(LocationServiceFactory.create(builder.appModule));
    // Assigned only after all five of its inputs exist. Nothing is constructed here; the first
    // dataManager() call builds the DataManager, and later calls return that same object.
    this.dataManagerProvider =
        dagger.internal.DoubleCheck.provider(
            DataManager_Factory.create(
                contextProvider,
                accountPreferenceProvider,
                uploadManagerProvider,
                imHelperProvider,
                locationServiceProvider));
    // The XApp and PartyTaskService injectors receive the same cached IMHelper provider that
    // DataManager uses, so all three see one IMHelper.
    this.appInjector =
        XAppMembersInjector.create(dataManagerProvider, imHelperProvider);
    this.partyTaskServiceInjector =
        PartyTaskService_MembersInjector.create(imHelperProvider, accountPreferenceProvider);
    this.applicationProvider = ApplicationFactory.create(builder.appModule);
    this.alarmManagerUtilProvider =
        dagger.internal.DoubleCheck.provider(AlarmManagerUtil_Factory.create(contextProvider));
  }

  @Override
  public void inject(XApp app) {
    appInjector.injectMembers(app);
  }

  @Override
  public void inject(PartyTaskService service) {
    partyTaskServiceInjector.injectMembers(service);
  }

  @Override
  public Context context() {
    return contextProvider.get();
  }

  @Override
  public DataManager dataManager() {
    return dataManagerProvider.get();
  }

  @Override
  public AccountPreference accountPreference() {
    return accountPreferenceProvider.get();
  }

  @Override
  public IMHelper imHelper() {
    return imHelperProvider.get();
  }

  @Override
  public AlarmManagerUtil alarmManagerUtil() {
    return alarmManagerUtilProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      // Fails with IllegalStateException naming AppModule if setModule was never called. The
      // factories would otherwise be created with a null module.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DependencyComponent(this);
    }

    /**
     * A null module is rejected immediately with NullPointerException, and a second call replaces
     * the first module.
     */
    public Builder setModule(AppModule module) {
      this.appModule = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
