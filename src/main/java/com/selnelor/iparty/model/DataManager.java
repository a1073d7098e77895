/*
 * Central data access object built through dependency injection. It holds the account preferences,
 * the upload manager, the IM helper, the Baidu location service and a file cache. The network
 * methods DES-encrypt passwords, add device details and return Observables for callers to
 * subscribe to, while getMyLocation and login run their own subscriptions. getMyLocation chains a
 * one-shot location fix into an EventBus post, then into a region download saved to the database
 * when the local region table is empty.
 */
package com.selnelor.iparty.model;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.iparty.cachelib.CacheManager;
import com.jude.utils.JUtils;
import com.qiniu.android.storage.UploadManager;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.im.IMHelper;
import com.selnelor.iparty.model.db.Region;
import com.selnelor.iparty.model.entities.Album;
import com.selnelor.iparty.model.entities.BLocation;
import com.selnelor.iparty.model.entities.Party;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.LoginResponse;
import com.selnelor.iparty.model.response.ModifyPasswordResponse;
import com.selnelor.iparty.model.response.RegionResponse;
import com.selnelor.iparty.model.response.RegisterResponse;
import com.selnelor.iparty.model.response.SimpleResponse;
import com.selnelor.iparty.model.response.UserLaberResponse;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.AppUtil;
import com.selnelor.iparty.utils.DESUtil;
import com.selnelor.iparty.utils.DeviceUtils;
import com.selnelor.iparty.utils.FileUtil;
import com.selnelor.iparty.utils.L;
import com.selnelor.iparty.utils.PhoneUtil;
import com.selnelor.iparty.utils.StorageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 数据管理类
 */
public class DataManager {

    /** Key of the passwords sent to the server (DESUtil.encrypt). */
    public static final String DES_KEY = "CHANGEME";

    /**
     * Supplies the token, user id and IM password used by every server and IM call below.
     */
    private AccountPreference mAccountPref;

    private Context mContext;

    private UploadManager mUploadManager;

    private IMHelper mIMHelp;

    public List<Party> parties = new ArrayList<>();

    public List<Album> personDetailsPhotos;

    public AccountPreference getAccountPref() {
        return mAccountPref;
    }

    public UploadManager getUploadManager() {
        return mUploadManager;
    }

    public IMHelper getIMHelp() {
        return mIMHelp;
    }

    public LocationService getLocationService() {
        return mLocationService;
    }

    private LocationService mLocationService;

    public CacheManager cacheManager;

    /**
     * Calls mIMHelp.init() during construction, so the IM helper is initialised before any login
     * through this class.
     */
    public DataManager(Context mContext, AccountPreference accountPreference, UploadManager uploadManager, IMHelper imHelp, LocationService locationService) {
        this.mContext = mContext;
        this.mAccountPref = accountPreference;
        this.mUploadManager = uploadManager;
        this.mIMHelp = imHelp;
        this.mLocationService = locationService;
        this.mIMHelp.init();
        // If the cache directory cannot be opened, the IOException is only printed and
        // cacheManager stays null, so users of this field must handle null.
        try {
            cacheManager = new CacheManager(mContext, StorageUtils.getIndividualCacheDirectory(mContext, "file"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setLogin(boolean b) {

    }

    /**
     * Fire-and-forget: the response is ignored and failures are only logged. The status is passed
     * to the server unchanged.
     */
    public void confirmAddFriend(String userId, int status) {
        String token = getAccountPref().getToken();
        NetworkClient.getFriendAPIService().confirmAddFriend(token, userId, status)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse response) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("confirmAddFriend error", throwable);
                    }
                });
    }

    /**
     * Only the password is encrypted. The phone number, device id, OS type "android", OS version
     * and app version name are passed in plain form.
     */
    public Observable<RegisterResponse> register(String phoneNum, String password) {
        String deviceID = DeviceUtils.getDeviceID(XApp.getInstance());
        password = DESUtil.encrypt(password, DES_KEY);
        String appVersion = AppUtil.getVerName(XApp.getInstance());
        String ostype = "android";
        String osversion = DeviceUtils.getOSVersion();
        return NetworkClient.getAPIservice().register(phoneNum, password, deviceID, ostype, osversion, appVersion);
    }

    /**
     * Builds the same device fields as register, so the server receives identical device details
     * for both calls.
     */
    public Observable<LoginResponse> login(String phoneNum, String password) {
        String deviceID = DeviceUtils.getDeviceID(XApp.getInstance());
        password = DESUtil.encrypt(password, DES_KEY);
        String appVersion = AppUtil.getVerName(XApp.instance);
        String ostype = "android";
        String osversion = DeviceUtils.getOSVersion();
        return NetworkClient.getAPIservice().login(phoneNum, password, deviceID, ostype, osversion, appVersion);
    }

    /**
     * Each subscription resets the client to the default options, registers a fresh listener and
     * starts the service.
     */
    public Observable<BLocation> startBaiduLocation() {
        return Observable.create(new ObservableOnSubscribe<BLocation>() {
            @Override
            public void subscribe(final ObservableEmitter<BLocation> emitter) throws Exception {
                mLocationService.setLocationOption(mLocationService.getDefaultLocationClientOption());
                mLocationService.registerListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        L.d("getMyLocation,onReceiveLocation");
                        // A null result, or one whose type is 167 or 505, emits nothing, so
                        // subscribers can see completion without any location.
                        if (bdLocation != null) {
                            L.d("location.getLocType = " + bdLocation.getLocType() );
                            if (bdLocation.getLocType() != 167 && bdLocation.getLocType() != 505) {//定位成功
                                BLocation location = BLocation.create(bdLocation);
                                emitter.onNext(location);
                            }
                        }
                        // The first callback ends everything: the service stops, the stream
                        // completes and this listener removes itself. At most one fix is emitted
                        // per subscription.
                        mLocationService.stop();
                        emitter.onComplete();
                        mLocationService.unregisterListener(this);
                        L.d("getMyLocation,onReceiveLocation , over ");
                    }
                });
                mLocationService.start();
            }
        });
    }

    /**
     * @param isSelectCity 是否有选择城市行为
     */
    public void getMyLocation(final boolean isSelectCity) {
        // Subscribes and observes on the main thread, so the location service starts there and the
        // EventBus post in the filter runs there too.
        startBaiduLocation().subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<BLocation>() {
                    @Override
                    public boolean test(BLocation location) throws Exception {
                        // isSelectCity is stamped on the fix and every fix is posted to EventBus
                        // before the region check. Listeners therefore get the location even when
                        // the download is skipped.
                        location.isSelectCity = isSelectCity;
                        EventBus.getDefault().post(location);
                        boolean needLoadData = false;
                        // Region data is fetched only when loadAlls returns null or no rows;
                        // otherwise the chain stops after the post.
                        if (Region.loadAlls() == null ||
                                Region.loadAlls().size() <= 0) {
                            needLoadData = true;
                        }
                        L.d("is need write Region db = " + needLoadData);
                        return needLoadData;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<BLocation, ObservableSource<RegionResponse>>() {
                    @Override
                    public ObservableSource<RegionResponse> apply(BLocation bLocation) throws Exception {
                        // The location is not sent. It only triggers the request, which is
                        // authenticated by the stored token.
                        return NetworkClient.getAPIservice().getRegions(getAccountPref().getToken());
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<RegionResponse, Boolean>() {
                    @Override
                    public Boolean apply(RegionResponse response) {
                        // Saves all returned regions, so a later getMyLocation finds a non-empty
                        // table and skips the download.
                        Region.saveAll(response.regions);
                        return true;
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean loaded) throws Exception {
                        L.d("----------------------");
                        L.d("write region db ok");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or database errors anywhere in the chain end here with only a
                        // log entry.
                        L.e("write region db error", throwable);
                    }
                });
    }

    public Observable<UserLaberResponse> getUserLaber() {
        // The stored token is passed as is, so an empty token reaches the server when no one is
        // logged in.
        String token = getAccountPref().getToken();
        return NetworkClient.getPartyAPIService().getUserLabelList(token);
    }

    /**
     * 获取缓存目录大小
     */
    public Observable<String> getAppCacheSize() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // If the cache directory is null or not a directory, nothing is emitted and the
                // stream does not terminate.
                File cacheDir = StorageUtils.getCacheDirectory(XApp.getInstance());
                if (cacheDir != null && cacheDir.isDirectory()) {
                    try {
                        // The folder size is summed and formatted into a display string in one
                        // step; any exception while scanning goes to onError.
                        emitter.onNext(FileUtil.formatSize(FileUtil.getFolderSize(cacheDir)));
                        emitter.onComplete();
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                }
            }
        });
    }

    public Observable<ModifyPasswordResponse> resetPassword(String phoneNum, String password) {
        // Sends the phone's IMEI, not the device id used by register and login.
        String imei = PhoneUtil.getIMEINumber(XApp.instance);
        password = DESUtil.encrypt(password, DES_KEY);
        return NetworkClient.getAPIservice().resetPassword(phoneNum, password, imei);
    }

    /**
     * 登陆
     */
    public void login() {
        // Returns false when the network is unavailable, the stored token is empty, or the exit
        // flag is set; otherwise it starts the IM login.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // This value is read only for the log; the decision below does not depend on it.
                boolean isLoggedIn = mIMHelp.isLoggedIn();
                L.d("im isLoggedIn() == " + isLoggedIn);
                String token = mAccountPref.getToken();
                if (!JUtils.isNetWorkAvilable() || TextUtils.isEmpty(token) ||
                        mAccountPref.isExit()) {
                    emitter.onNext(false);
                } else {
                    // true is emitted before the IM login call, so it means a login was started,
                    // not that it succeeded.
                    emitter.onNext(true);
                    mIMHelp.login(mAccountPref.getUID(), mAccountPref.getIMPassWord());
                    // Marks the account logged in right after calling the IM login, without
                    // checking its outcome.
                    mAccountPref.setLogin(true);
                }
                emitter.onComplete();
            }
        }).compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Only the false case is logged; true needs no further work here.
                        if (!aBoolean) {
                            L.d("not login !!!!!!!");
                        }
                    }
                });

    }
}
