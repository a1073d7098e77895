/*
 * Declares the injection targets and provision methods of the app-wide graph. BaseActivity's
 * activityComponent passes the instance held by AppInjector to setDependencies, so screen
 * components draw these objects from it.
 */
package com.selnelor.iparty.di.component;

import android.content.Context;

import com.selnelor.iparty.XApp;
import com.selnelor.iparty.di.ApplicationComponent;
import com.selnelor.iparty.im.IMHelper;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.service.PartyTaskService;
import com.selnelor.iparty.utils.AlarmManagerUtil;

/**
 * The application's shared objects; DependencyComponent implements it.
 */
public interface AppComponent extends ApplicationComponent {
    void inject(XApp app);

    void inject(PartyTaskService service);

    Context context();

    DataManager dataManager();

    AccountPreference accountPreference();

    IMHelper imHelper();

    AlarmManagerUtil alarmManagerUtil();
}
