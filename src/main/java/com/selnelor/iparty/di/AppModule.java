/*
 * Supplies application-wide objects built from the single Application passed in. The matching
 * factory classes call these methods on each get, so each call builds a new upload manager or
 * location service and repeats the Treasure lookup.
 */
package com.selnelor.iparty.di;

import android.app.Application;
import android.content.Context;

import com.baidu.location.service.LocationService;
import com.baidu.mapapi.SDKInitializer;
import com.baoyz.treasure.Treasure;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.selnelor.iparty.model.AccountPreference;

public class AppModule {

    protected final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    Application provideApplication() {
        return application;
    }

    /**
     * Returns the same object as provideApplication, typed as Context.
     */
    Context provideContext() {
        return application;
    }

    public AccountPreference provideAccountPreference() {
        return Treasure.get(application, AccountPreference.class);
    }

    public UploadManager provideUploadManager() {
        String host = System.getProperty("iparty.upload");
        if (host != null) {
            // Qiniu's zone takes host[:port] and adds the scheme itself.
            return new UploadManager(new Configuration.Builder().useHttps(false)
                    .zone(new FixedZone(new String[]{host.replaceFirst("^https?://", "")})).build());
        }
        return new UploadManager();
    }

    /**
     * Initializes the map SDK with the application every time, before creating a new
     * LocationService.
     */
    public LocationService provideLocationService() {
        SDKInitializer.initialize(application);
        return new LocationService(application);
    }
}
