/*
 * Fills XApp's dataManager and imHelper from two Dagger providers. create or the constructor only
 * stores the providers. Each injectMembers call then asks each provider for a value, dataManager
 * first, and assigns it to the target.
 */
package com.selnelor.iparty;

import com.selnelor.iparty.im.IMHelper;
import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns XApp's package-private fields directly, so dataManager and imHelper must stay
 * non-private.
 */
public final class XAppMembersInjector implements MembersInjector<XApp> {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<IMHelper> imHelperProvider;

  public XAppMembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<IMHelper> imHelperProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert imHelperProvider != null;
    this.imHelperProvider = imHelperProvider;
  }

  public static MembersInjector<XApp> create(
      Provider<DataManager> dataManagerProvider, Provider<IMHelper> imHelperProvider) {
    return new XAppMembersInjector(dataManagerProvider, imHelperProvider);
  }

  @Override
  public void injectMembers(XApp instance) {
    // A null target fails with a NullPointerException before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
    instance.imHelper = imHelperProvider.get();
  }
}
