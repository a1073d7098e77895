/*
 * Static holder: init stores the component and getAppComponent returns it; the value is null until
 * init is called, and a later init replaces it.
 */
package com.selnelor.iparty.di.component;

/**
 * Keeps the app component that XApp builds, for the screens' activityComponent().
 */
public final class AppInjector {
    private static AppComponent appComponent;

    private AppInjector() {
    }

    public static void init(AppComponent component) {
        appComponent = component;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }
}
