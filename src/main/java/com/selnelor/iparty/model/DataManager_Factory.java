/*
 * Dagger factory that builds a DataManager from five providers. It asks each provider for its
 * value on every get() call, so each call yields a new DataManager whose constructor runs
 * mIMHelp.init() again. The static create method only wraps the providers; nothing is built until
 * get() is called.
 */
package com.selnelor.iparty.model;

import dagger.internal.Factory;

import android.content.Context;

import com.baidu.location.service.LocationService;
import com.qiniu.android.storage.UploadManager;
import com.selnelor.iparty.im.IMHelper;

import javax.inject.Provider;

public final class DataManager_Factory implements Factory<DataManager> {
    private final Provider<Context> contextProvider;
    private final Provider<AccountPreference> accountPreferenceProvider;
    private final Provider<UploadManager> uploadManagerProvider;
    private final Provider<IMHelper> imHelpProvider;
    private final Provider<LocationService> locationServiceProvider;

    public DataManager_Factory(Provider<Context> contextProvider, Provider<AccountPreference> accountPreferenceProvider, Provider<UploadManager> uploadManagerProvider, Provider<IMHelper> imHelpProvider, Provider<LocationService> locationServiceProvider) {
        // These checks run only when assertions are enabled. Otherwise a null provider is stored
        // and only fails when get() dereferences it.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert accountPreferenceProvider != null;
        this.accountPreferenceProvider = accountPreferenceProvider;
        assert uploadManagerProvider != null;
        this.uploadManagerProvider = uploadManagerProvider;
        assert imHelpProvider != null;
        this.imHelpProvider = imHelpProvider;
        assert locationServiceProvider != null;
        this.locationServiceProvider = locationServiceProvider;
    }

    @Override
    public DataManager get() {
        // The argument order must match DataManager's constructor: context, preferences, upload
        // manager, IM helper, location service.
        return new DataManager(contextProvider.get(), accountPreferenceProvider.get(), uploadManagerProvider.get(), imHelpProvider.get(), locationServiceProvider.get());
    }

    /**
     * Returns the instance typed as Factory<DataManager>, so callers depend only on that
     * interface.
     */
    public static Factory<DataManager> create(Provider<Context> contextProvider, Provider<AccountPreference> accountPreferenceProvider, Provider<UploadManager> uploadManagerProvider, Provider<IMHelper> imHelpProvider, Provider<LocationService> locationServiceProvider) {
        return new DataManager_Factory(contextProvider, accountPreferenceProvider, uploadManagerProvider, imHelpProvider, locationServiceProvider);
    }
}
