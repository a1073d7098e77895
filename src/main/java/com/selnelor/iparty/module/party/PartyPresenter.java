/*
 * Drives the party screen: it fetches the party list, the adverts and the city choice from the
 * party API and pushes the results to PartyView. Most list-changing calls (load, change city,
 * refresh, reload, both confirms, join) follow one path. With no network they show a notice.
 * Otherwise they send a request and, on success, store the response JSON under the cache key
 * "partylist", replace dataManager.parties and redraw the view. The cached JSON is read back only
 * by loadPartyList and changeCity when offline. The last chosen city id and name live in
 * AccountPreference and are shared by changeCity, the refresh calls and both location methods, so
 * whichever wrote last decides which city refreshPartyList and reloadPartyList fetch.
 */
package com.selnelor.iparty.module.party;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jude.utils.JUtils;
import com.selnelor.iparty.R;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.im.IMHelper;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.db.PartyGroup;
import com.selnelor.iparty.model.db.Region;
import com.selnelor.iparty.model.entities.BLocation;
import com.selnelor.iparty.model.entities.Party;
import com.selnelor.iparty.model.event.ExitPartyEvent;
import com.selnelor.iparty.model.event.PartyConfirmEvent;
import com.selnelor.iparty.model.event.ToolBarEvent;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.AdvertResponse;
import com.selnelor.iparty.model.response.PartyListResponse;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.AppUtil;
import com.selnelor.iparty.utils.DeviceUtils;
import com.selnelor.iparty.utils.GsonUtil;
import com.selnelor.iparty.utils.L;
import com.umeng.analytics.AnalyticsConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class PartyPresenter extends BasePresenter<PartyView> {

    /**
     * Same object that dataManager.getAccountPref() returned at construction; some methods use
     * this field and others call the getter again.
     */
    AccountPreference accountPref;
    private DataManager dataManager;
    private IMHelper imHelper;
    private final Context context;

    public PartyPresenter(DataManager dataManager, IMHelper imHelper, Context context) {
        this.dataManager = dataManager;
        this.accountPref = dataManager.getAccountPref();
        this.imHelper = imHelper;
        this.context = context;
    }

    /**
     * 获取派对列表
     */
    public void loadPartyList(int cityId) {
        // When this check fails, any cached list is shown first, and the no-connection toast
        // follows whether or not a cache existed.
        if (!JUtils.isNetWorkAvilable()) {
            // "partylist" is the shared cache key written by the network paths below; only this
            // method and changeCity read it back.
            String partyList = dataManager.cacheManager.get("partylist");//获取缓存
            if (!TextUtils.isEmpty(partyList)) {
                PartyListResponse partyListResponse = GsonUtil.fromJson(partyList, PartyListResponse.class);
                if (partyListResponse != null && partyListResponse.parties != null) {
                    L.d("--------------,getPartyList has cache partyListResponse");
                    getView().showPartyListPage(partyListResponse, true);
                }
            }
            getView().showNotice(context.getString(R.string.error_network_no_connect));
        } else {
            // requestPartyList attaches the token (empty when logged out) and the device details
            // to the request for the given city.
            requestPartyList(cityId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(partyListResponse -> {
                        if (partyListResponse.isSuccesed()) {
                            // The send-device flag is set only after a successful list response,
                            // and only here and in changeCity.
                            dataManager.getAccountPref().setSendDevice(true);
                            if (partyListResponse.parties != null) {
                                String json = GsonUtil.toJson(partyListResponse, false);
                                // Cache and in-memory list are updated only when parties is
                                // non-null, so a successful empty response leaves the previous
                                // cache in place.
                                dataManager.cacheManager.put("partylist", json);
                                dataManager.parties = partyListResponse.parties;
                            }
                            getView().showPartyListPage(partyListResponse, true);//重置
                            // The confirms from the response are posted on the event bus even when
                            // parties is null.
                            EventBus.getDefault().post(new PartyConfirmEvent(partyListResponse.confirms));
                        } else {
                            // On a server-side failure the message and error code go to
                            // showJoinResult, then the list area is switched to its empty state.
                            getView().showJoinResult(partyListResponse.msg, partyListResponse.error);
                            if (isViewAttached()) {
                                getView().showEmpty();
                            }
                        }
                    }, throwable -> {
                        L.e("getPartyList,error", throwable);
                        if (isViewAttached()) {
                            getView().showEmpty();
                        }
                    });
        }
    }

    /**
     * 获取派对列表
     */
    public void changeCity(int cityId, String cityName) {
        if (!JUtils.isNetWorkAvilable()) {
            //获取缓存
            String partyList = dataManager.cacheManager.get("partylist");
            if (!TextUtils.isEmpty(partyList)) {
                PartyListResponse partyListResponse = GsonUtil.fromJson(partyList, PartyListResponse.class);
                if (partyListResponse != null && partyListResponse.parties != null) {
                    L.d("--------------,getPartyList has cache partyListResponse");
                    getView().showPartyListPage(partyListResponse, true);
                }
            }
            getView().showNotice(context.getString(R.string.error_network_no_connect));
        } else {
            // Only the success branch below hides this progress; the failure and error paths call
            // showEmpty instead.
            getView().showProgress("加载中。。");
            requestPartyList(cityId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(partyListResponse -> {
                        if (partyListResponse.isSuccesed()) {
                            dataManager.getAccountPref().setSendDevice(true);
                            if (partyListResponse.parties != null) {
                                String json = GsonUtil.toJson(partyListResponse, false);
                                dataManager.cacheManager.put("partylist", json);
                                dataManager.parties = partyListResponse.parties;

                                // The new city is stored, and the toolbar is told, only when the
                                // response carries parties. A successful response with null
                                // parties keeps the old city id and name even though the list for
                                // the new city is drawn.
                                accountPref.setLastCityId(cityId);
                                accountPref.setLastCityName(cityName);
                                EventBus.getDefault().post(new ToolBarEvent.CityUpdateEvent(cityName));
                            }
                            if (isViewAttached()) {
                                getView().showPartyListPage(partyListResponse, true);//重置
                                getView().hideProgress();
                            }

                        } else if (isViewAttached()) {
                            getView().showJoinResult(partyListResponse.msg, partyListResponse.error);
                            getView().showEmpty();
                        }
                    }, throwable -> {
                        L.e("getPartyList,error", throwable);
                        if (isViewAttached()) {
                            getView().showEmpty();
                        }
                    });
        }
    }

    /**
     * 刷新派对列表
     */
    public void refreshPartyList(final int partyId) {
        if (!JUtils.isNetWorkAvilable()) {
            getView().showNotice(context.getString(R.string.error_network_no_connect));
        } else {
            L.d("freshPartyList");
            // The city comes from the stored last city id, not a parameter, so this fetches
            // whatever city changeCity or a location method saved last.
            requestPartyList(dataManager.getAccountPref().getLastCityId()).compose(RxSchedulers.applySchedulers()).subscribe(partyListResponse -> {
                if (partyListResponse.isSuccesed()) {
                    if (partyListResponse.parties != null) {
                        String json = GsonUtil.toJson(partyListResponse, false);
                        dataManager.cacheManager.put("partylist", json);
                        dataManager.parties = partyListResponse.parties;

                        // A successful response with null parties redraws nothing. partyId is
                        // passed through unchanged.
                        getView().showPartyList(partyListResponse, partyId);
                    }
                } else {
                    getView().showNotice(partyListResponse.msg);
                    if (isViewAttached()) {
                        getView().showEmpty();
                    }
                }
            }, throwable -> {
                L.e("getPartyList,error", throwable);
                if (isViewAttached()) {
                    getView().showEmpty();
                }
            });
        }
    }

    /**
     * This matches refreshPartyList, but redraws through showPartyListPage with false instead of
     * showPartyList.
     */
    public void reloadPartyList() {
        if (!JUtils.isNetWorkAvilable()) {
            getView().showNotice(context.getString(R.string.error_network_no_connect));
        } else {
            L.d("freshPartyList");
            requestPartyList(dataManager.getAccountPref().getLastCityId()).compose(RxSchedulers.applySchedulers()).subscribe(partyListResponse -> {
                if (partyListResponse.isSuccesed()) {
                    if (partyListResponse.parties != null) {
                        String json = GsonUtil.toJson(partyListResponse, false);
                        dataManager.cacheManager.put("partylist", json);
                        dataManager.parties = partyListResponse.parties;
                        // loadPartyList and changeCity pass true to showPartyListPage; this and
                        // the other post-action redraws pass false.
                        getView().showPartyListPage(partyListResponse, false);
                    }
                } else {
                    getView().showNotice(partyListResponse.msg);
                    if (isViewAttached()) {
                        getView().showEmpty();
                    }
                }
            }, throwable -> {
                L.e("getPartyList,error", throwable);
                if (isViewAttached()) {
                    getView().showEmpty();
                }
            });
        }
    }


    /**
     * partyIds is sent as given, as one string. The response carries a full party list, which
     * replaces both the cache and the in-memory list.
     */
    public void confirmParties(String partyIds) {
        if (!JUtils.isNetWorkAvilable()) {
            getView().showNotice(context.getString(R.string.error_network_no_connect));
        } else {
            String token = dataManager.getAccountPref().getToken();
            NetworkClient.getPartyAPIService().confirmParty(token, partyIds)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(partyListResponse -> {
                        if (partyListResponse.isSuccesed()) {
                            if (partyListResponse.parties != null) {
                                String json = GsonUtil.toJson(partyListResponse, false);
                                dataManager.cacheManager.put("partylist", json);
                                dataManager.parties = partyListResponse.parties;
                                // The server message is shown only together with a redraw, so a
                                // successful response with null parties shows nothing.
                                getView().showPartyListPage(partyListResponse, false);
                                getView().showNotice(partyListResponse.msg);
                            }
                        } else {
                            getView().showNotice(partyListResponse.msg);
                            if (isViewAttached()) {
                                getView().showEmpty();
                            }
                        }
                    }, throwable -> {
                        L.e("getPartyList,error", throwable);
                        if (isViewAttached()) {
                            getView().showEmpty();
                        }
                    });
        }
    }

    /**
     * Sends a single party id and an attend value. Results are handled exactly as in
     * confirmParties.
     */
    public void confirmPartyWithExtra(String partyId, String attend) {
        if (!JUtils.isNetWorkAvilable()) {
            getView().showNotice(context.getString(R.string.error_network_no_connect));
        } else {
            String token = dataManager.getAccountPref().getToken();
            // The API method names are crossed relative to the presenter: this calls
            // confirmParty2, while the presenter's confirmParties calls confirmParty.
            NetworkClient.getPartyAPIService().confirmParty2(token, partyId, attend)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe((partyListResponse) -> {
                        if (partyListResponse.isSuccesed()) {
                            if (partyListResponse.parties != null) {
                                String json = GsonUtil.toJson(partyListResponse, false);
                                dataManager.cacheManager.put("partylist", json);
                                dataManager.parties = partyListResponse.parties;
                                getView().showPartyListPage(partyListResponse, false);
                                getView().showNotice(partyListResponse.msg);
                            }
                        } else {
                            getView().showNotice(partyListResponse.msg);
                            if (isViewAttached()) {
                                getView().showEmpty();
                            }
                        }
                    }, throwable -> {
                        L.e("getPartyList,error", throwable);
                        if (isViewAttached()) {
                            getView().showEmpty();
                        }
                    });
        }
    }


    /**
     * Builds the list request shared by every list-loading method. The token is sent only when
     * logged in and is otherwise the empty string; the device id, channel, app version name, OS
     * version, the fixed platform "android" and the device model are sent with it.
     */
    private Observable<PartyListResponse> requestPartyList(int cityId) {
        String token = "";
        if (dataManager.getAccountPref().isLogin()) {
            token = dataManager.getAccountPref().getToken();
        }
        String deviceId = DeviceUtils.getDeviceID(context);
        String channel = AnalyticsConfig.getChannel(context);
        String partyVersion = AppUtil.getVerName(XApp.getInstance());
        String osVersion = DeviceUtils.getOSVersion();
        String platform = "android";
        String model = Build.MODEL;

        return NetworkClient.getPartyAPIService().getPartyList(token, cityId, deviceId, channel,
                platform, osVersion, partyVersion, model);
    }

    /**
     * 加入派对
     */
    public void joinParty(final int partyId, int regionId, final int queue) {
        // partyId, regionId and queue are passed to the join request unchanged.
        if (!JUtils.isNetWorkAvilable()) {
            getView().showNotice(context.getString(R.string.error_network_no_connect));
        } else {
            getView().showProgress("正在加入派对");
            String token = dataManager.getAccountPref().getToken();
            NetworkClient.getPartyAPIService().joinParty(token, partyId, regionId, queue)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(partyListResponse -> {
                        if (isViewAttached()) {
                            getView().hideProgress();
                        }
                        // Unlike the other handlers, the cache and dataManager.parties are
                        // overwritten before the success check, so even a failed join response
                        // replaces the stored list, including with a null parties field.
                        String json = GsonUtil.toJson(partyListResponse, false);
                        dataManager.cacheManager.put("partylist", json);

                        dataManager.parties = partyListResponse.parties;

                        if (partyListResponse.isSuccesed()) {
                            getView().showPartyListPage(partyListResponse, false);
                            getView().showShareDialog(partyListResponse.joinedShare);

                            // For each listed party whose id equals the joined partyId, a
                            // PartyGroup row is saved with that party's group id and name. A list
                            // holding the same id twice would save two rows.
                            for (Party party : dataManager.parties) {
                                if (party != null && party.partyid == partyId) {
                                    PartyGroup partyGroup = new PartyGroup();
                                    partyGroup.groupId = party.groupId;
                                    partyGroup.groupName = party.partyName;
                                    partyGroup.save();
                                }
                            }

                        } else if (partyListResponse.error == 2005) {
                            getView().showPartyListPage(partyListResponse, false);
                            getView().showJoinResult(partyListResponse.msg, partyListResponse.error);
                        } else if (partyListResponse.error == 2017) {
                            if (!TextUtils.isEmpty(partyListResponse.msg)) {
                                getView().showPartyListPage(partyListResponse, false);
                                getView().showNotice(partyListResponse.msg);
                            }
                        } else {
                            getView().showJoinResult(partyListResponse.msg, partyListResponse.error);
                        }
                    }, throwable -> {
                        // A transport error puts the list area in its empty state; the progress
                        // shown above is not hidden on this path.
                        getView().showEmpty();
                    });
        }
    }

    /**
     * 退出派对
     */
    public void exitParty(final int partyId, final String groupId) {
        if (!JUtils.isNetWorkAvilable()) {
            getView().showNotice(context.getString(R.string.error_network_no_connect));
        } else {
            getView().showProgress("正在退出派对");
            String token = dataManager.getAccountPref().getToken();
            NetworkClient.getPartyAPIService().exitParty(token, partyId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(partyListResponse -> {
                        if (isViewAttached()) {
                            getView().hideProgress();
                        }
                        if (partyListResponse.isSuccesed()) {
                            // Exit updates only the in-memory list, not the "partylist" cache, so
                            // an offline loadPartyList or changeCity still shows the cached list
                            // from before the exit until another call rewrites it.
                            dataManager.parties = partyListResponse.parties;

                            getView().showNotice("已退出派对");
                            getView().showPartyListPage(partyListResponse, false);
                            // The groupId posted is the one passed in by the caller, not one read
                            // from the response.
                            EventBus.getDefault().post(new ExitPartyEvent(groupId, true));

                        } else {
                            getView().showJoinResult(partyListResponse.msg, partyListResponse.error);
                            getView().showEmpty();
                        }

                    }, throwable -> {
                        getView().showEmpty();
                    });
        }
    }


    /**
     * 获取广告列表
     */
    public void loadAdverts() {
        if (!JUtils.isNetWorkAvilable()) {
            //获取缓存
            String adverts = dataManager.cacheManager.get("advertlist");
            // Offline, the cached advert JSON is parsed directly, and banners are shown only when
            // parsing yields a non-null response.
            AdvertResponse advertResponse = GsonUtil.fromJson(adverts, AdvertResponse.class);
            if (advertResponse != null) {
                getView().showBanners(advertResponse.ads);
            }
        } else {
            String token = "";
            if (dataManager.getAccountPref().isLogin()) {
                token = dataManager.getAccountPref().getToken();
            }
            // This subscription is handed to addDisposable; the other requests in this class are
            // subscribed without it.
            Disposable subscription = NetworkClient.getPartyAPIService().getAdvertList(token)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(advertResponse -> {
                        // Caching, banners and onRefreshDone all happen only for a successful
                        // response while a view is present; a failed response reaches none of
                        // them.
                        if (advertResponse.isSuccesed() && getView() != null) {
                            dataManager.cacheManager.put("advertlist", GsonUtil.toJson(advertResponse, false));
                            getView().showBanners(advertResponse.ads);
                            getView().onRefreshDone();
                        }
                    }, throwable -> {
                        L.e("getAdvertList error :", throwable);
                        if (isViewAttached()) {
                            getView().showEmpty();
                        }
                    });
            addDisposable(subscription);
        }
    }


    /**
     * Runs only with a network. The filter stage lets the location through only when its city
     * differs from the stored one. When it passes, the new city is stored and the user is told,
     * and then the list for that city is fetched and drawn.
     */
    public void updateCityByLocation(BLocation location) {

        if (JUtils.isNetWorkAvilable()) {


            Observable.just(location)
                    .filter(new Predicate<BLocation>() {
                        @Override
                        public boolean test(BLocation location) throws Exception {
                            // Example: a location city of "Foo市" becomes "Foo" before the region
                            // lookup, while "Foo" is used as is.
                            if (location != null && !TextUtils.isEmpty(location.city)) {
                                String cityName = location.city;
                                // strip the trailing "市" (city) suffix
                                if (location.city.endsWith("市")) {
                                    cityName = location.city.substring(0, location.city.length() - 1);
                                }
                                //首先根据name的region表
                                Region region = Region.loadByCity(cityName);

                                int lastCityId = accountPref.getLastCityId();
                                // A match on both the stored id and a non-empty stored name stops
                                // the chain here, so no request is made for an unchanged city.
                                if (region.cityId == lastCityId && !TextUtils.isEmpty(accountPref.getLastCityName())) {
                                    return false;
                                } else {
                                    getView().showMessage(region.cityId, cityName);
                                    // Storing the id before returning true is what the flatMap
                                    // below relies on, since it reads the city id back from
                                    // preferences.
                                    accountPref.setLastCityId(region.cityId);
                                    accountPref.setLastCityName(cityName);
                                    return true;
                                }
                            }
                            return false;
                        }
                    })

                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Object, ObservableSource<PartyListResponse>>() {
                        @Override
                        public ObservableSource<PartyListResponse> apply(Object location) throws Exception {
                            // This reads back the id that the filter just stored, which is
                            // region.cityId.
                            int lastCityId = dataManager.getAccountPref().getLastCityId();
                            return requestPartyList(lastCityId);
                        }
                    })
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Consumer<PartyListResponse>() {
                        @Override
                        public void accept(PartyListResponse partyListResponse) throws Exception {
                            if (partyListResponse.isSuccesed()) {
                                getView().showPartyListPage(partyListResponse, false);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Errors, including a failed list request, are dropped without any
                        // feedback.
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });

        }

    }


    /**
     * Resolves the located city to a Region and asks the view to show a switch prompt only when
     * the located city differs from the stored one. It also reports the located city id to the
     * view, or -1 when no region matches.
     */
    public void showCityFromLocation(BLocation location) {


        Observable.just(location).map(new Function<BLocation, Region>() {
            @Override
            public Region apply(BLocation location) throws Exception {

                Region nowRegion = null;
                if (location != null && !TextUtils.isEmpty(location.city)) {
                    String cityName = location.city;
                    // strip the trailing "市" (city) suffix
                    if (location.city.endsWith("市")) {
                        cityName = location.city.substring(0, location.city.length() - 1);
                    }
                    //首先根据name的region表
                    nowRegion = Region.loadByCity(cityName);

                    if (nowRegion != null) {
                        getView().setLocatedCityId(nowRegion.cityId);
                    } else {
                        getView().setLocatedCityId(-1);
                    }

                    int lastCityId = accountPref.getLastCityId();

                    // The cases are as follows. With no stored name and a region with city id 77,
                    // that city is stored silently and no prompt is shown. With no stored name and
                    // any other region, there is a prompt. With a stored name equal to the located
                    // name there is no prompt, and with a different stored name there is a prompt.
                    if (TextUtils.isEmpty(accountPref.getLastCityName()) && nowRegion != null) {
                        if (nowRegion.cityId == 77) {
                            accountPref.setLastCityName(cityName);
                            accountPref.setLastCityId(nowRegion.cityId);
                            nowRegion = null;
                        }
                    } else if (!TextUtils.isEmpty(accountPref.getLastCityName()) && cityName.equals(accountPref.getLastCityName())) {
                        nowRegion = null;
                    }
                }
                // In RxJava 2, map may not emit null, so a null nowRegion ends the chain in the
                // empty error consumer. The prompt below therefore appears only for a non-null
                // region.
                return nowRegion;
            }

        }).compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<Region>() {
                    @Override
                    public void accept(Region region) throws Exception {
                        if (region != null) {
                            // The prompt uses the region's own cityName from the lookup, whereas
                            // updateCityByLocation passes the location name with the "市" suffix
                            // removed.
                            getView().showMessage(region.cityId, region.cityName);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });


    }


}
