/*
 * Application entry point that prepares shared state and third-party SDKs. attachBaseContext runs
 * first and installs MultiDex and Tinker patch support. onCreate then stores the static instance
 * and returns early in any process whose name differs from the package name. Only the main process
 * goes on to build the dependency graph and start logging, the database, the gallery picker,
 * Treasure converters, analytics, crash and upgrade reporting, and the activity lifecycle
 * listener. Other classes reach it through getInstance or the instance field.
 */
package com.selnelor.iparty;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.baoyz.treasure.Treasure;
import com.jude.utils.JUtils;
import com.mob.MobSDK;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.selnelor.iparty.base.ActivityLifecycleListener;
import com.selnelor.iparty.config.GalleryConfig;
import com.selnelor.iparty.config.GlideImageLoader;
import com.selnelor.iparty.config.TreasureConverterFactory;
import com.selnelor.iparty.di.AppModule;
import com.selnelor.iparty.di.component.AppComponent;
import com.selnelor.iparty.di.component.AppInjector;
import com.selnelor.iparty.di.component.DependencyComponent;
import com.selnelor.iparty.im.IMHelper;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.module.main.AboutActivity;
import com.selnelor.iparty.module.main.MainActivity;
import com.selnelor.iparty.module.setting.SettingActivity;
import com.selnelor.iparty.utils.DeviceUtils;
import com.selnelor.iparty.utils.L;
import com.selnelor.iparty.utils.StorageUtils;
import com.selnelor.iparty.utils.UUIDS;
import com.selnelor.iparty.utils.crash.LogHelper;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class XApp extends Application {

    /**
     * Null until onCreate runs, then set in every process, including those that skip the rest of
     * the setup.
     */
    public static XApp instance;

    public static XApp getInstance() {
        return XApp.instance;
    }

    /**
     * Both are filled by appComponent.inject in initComponent, so they stay null in processes that
     * return early from onCreate.
     */
    DataManager dataManager;
    IMHelper imHelper;

    AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        //main thread

        UUIDS.buidleID(this).check();
        MultiDex.install(this);
        // Must come before getProcessName, which gets the system service through getInstance and
        // would fail on a null instance.
        instance = this;

        // getProcessName gives null when no running process has this pid, and that case is handled
        // like a secondary process, so setup is skipped.
        String processName = getProcessName(android.os.Process.myPid());
        if (processName == null || !processName.equalsIgnoreCase(instance.getPackageName())) {
            // only the main process initializes the app
            return;
        }

        // Runs first so that appComponent, AppInjector and the injected dataManager/imHelper
        // fields exist before any later step or screen needs them.
        initComponent();
        LogHelper.init();

        JUtils.initialize(instance);
        JUtils.setDebug(false, "iparty");
        FlowManager.init(new FlowConfig.Builder(getApplicationContext()).build());
        initGallery();
        Treasure.setConverterFactory(new TreasureConverterFactory());
        MobSDK.init(this);
        initAnalytics();
        initCrashReport();
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
        L.d("deviceId = "+ DeviceUtils.getDeviceID(this));
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Runs before onCreate, so installing MultiDex here lets classes from secondary dex files load
     * during onCreate.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
        Beta.installTinker();
    }

    @Override
    public void onTerminate() {
        //main thread
        super.onTerminate();
    }

    /**
     * Builds the component around an AppModule holding this Application, fills this object's
     * injected fields, then hands the component to AppInjector for later use.
     */
    private void initComponent() {
        appComponent = DependencyComponent.builder()
                .setModule(new AppModule(this))
                .build();

        appComponent.inject(this);
        AppInjector.init(appComponent);
    }

    /**
     * Configures the GalleryFinal picker with camera, edit, rotate and preview turned on and a
     * forced square crop. Photos taken and edited go to the same individual "temp" cache
     * directory. This depends on instance already being set, since the cache path is resolved
     * through getInstance.
     */
    private void initGallery() {
        ThemeConfig theme = new ThemeConfig.Builder().setTitleBarBgColor(R.color.base_color).build();
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setCropSquare(true)
                .setEnablePreview(true)
                .setForceCrop(true)
                .build();

        File cacheFile = StorageUtils.getIndividualCacheDirectory(XApp.getInstance(), "temp");
        GalleryFinal.init(new CoreConfig.Builder(this, new GlideImageLoader(), theme).setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(new GalleryConfig(false, true)).setTakePhotoFolder(cacheFile).setEditPhotoCacheFolder(cacheFile)
                .build());
    }

    /**
     * @param pID
     * @return 根据Pid得到进程名
     */
    private String getProcessName(int pID) {
        // Walks the running app processes in list order and returns the name of the first one
        // whose pid matches, or null if none does. If the matching process has any name other than
        // the package name, onCreate stops after this lookup.
        String processName = null;
        ActivityManager am = (ActivityManager) XApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    private void initAnalytics() {
        String umengKey = "YOUR_UMENG_APP_KEY";
        String channel = "";
        // channel starts empty, so this branch always runs and the channel always comes from
        // AnalyticsConfig.getChannel.
        if (TextUtils.isEmpty(channel)) {
            channel = AnalyticsConfig.getChannel(this);
        }
        L.d("---------------,channel = " + channel + "，umengKey = "+umengKey);
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, umengKey, channel));
        // Umeng does not record uncaught exceptions here, and crash reporting is set up separately
        // in initCrashReport.
        MobclickAgent.setCatchUncaughtExceptions(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    private void initCrashReport() {
        // The upgrade prompt may appear only on these three screens. All of these Beta fields are
        // set before Bugly.init so they are in place when the upgrade check starts after the 5000
        // ms initDelay.
        Beta.canShowUpgradeActs.add(MainActivity.class);
        Beta.canShowUpgradeActs.add(AboutActivity.class);
        Beta.canShowUpgradeActs.add(SettingActivity.class);
        Beta.initDelay = 5000L;
        Beta.upgradeDialogLayoutId = R.layout.dialog_upgrade;
        BuglyStrategy strategy = new BuglyStrategy();
        strategy.setAppVersion("1.0.0");
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
    }

}
