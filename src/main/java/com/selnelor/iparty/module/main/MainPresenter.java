/*
 * Presenter for the main screen that sends two network requests and reports results to the
 * attached MainView. updateLocation uploads a checked location with the login token, device id and
 * channel, while loadPartyRate fetches a rate list and shows it only when it has users. Each
 * subscription goes through RxSchedulers.applySchedulers and is registered with addDisposable.
 * Both success handlers cast getView() to MainView, so a MainView must be attached through
 * attachView before results arrive. Errors are only logged.
 */
package com.selnelor.iparty.module.main;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.base.mvp.MvpView;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.entities.BLocation;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.PartyRateListResponse;
import com.selnelor.iparty.model.response.SimpleResponse;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.DeviceUtils;
import com.selnelor.iparty.utils.L;
import com.umeng.analytics.AnalyticsConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class MainPresenter extends BasePresenter {

    DataManager dataManager;

    /**
     * Narrows the base attach to MainView; passing any other MvpView throws ClassCastException at
     * the cast.
     */
    @Override
    protected void attachView(MvpView mvpView) {
        attachMainView((MainView) mvpView);
    }

    public MainPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void updateLocation(BLocation bLocation) {
        // Skips the request, logging the location, when it is null, has an empty city, or either
        // coordinate equals Double.MIN_VALUE.
        if (bLocation == null
                || TextUtils.isEmpty(bLocation.city)
                || bLocation.latitude == Double.MIN_VALUE
                || bLocation.longitude == Double.MIN_VALUE) {
            Logger.d(bLocation);
            return;
        }
        // A logged-out user still gets the upload, sent with an empty token.
        String token = "";
        if (dataManager.getAccountPref().isLogin()) {
            token = dataManager.getAccountPref().getToken();
        }
        String deviceId = DeviceUtils.getDeviceID(XApp.getInstance());
        String channel = AnalyticsConfig.getChannel(XApp.getInstance());
        Disposable subscription = NetworkClient.getAPIservice()
                .updateUserLocation(token, bLocation.city, bLocation.district, bLocation.latitude, bLocation.longitude, deviceId, channel)
                .compose(RxSchedulers.<SimpleResponse>applySchedulers())
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        // Only a failed response reaches the view; success is silent.
                        if (!simpleResponse.isSuccesed()) {
                            ((MainView) getView()).showMsg(simpleResponse.error, simpleResponse.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("updateLocation error", throwable);
                    }
                });

        addDisposable(subscription);
    }

    protected void attachMainView(MainView mainView) {
        super.attachView(mainView);
    }


    public void loadPartyRate() {
        // Unlike updateLocation, the token is read here without a login check.
        String accountToken = dataManager.getAccountPref().getToken();

        // Wrapping the token in Observable.just and building the request inside flatMap means the
        // request is created only when the chain is subscribed.
        Disposable subscription = Observable.just(accountToken).flatMap(new Function<String, ObservableSource<PartyRateListResponse>>() {
            @Override
            public ObservableSource<PartyRateListResponse> apply(String accountToken) throws Exception {
                return NetworkClient.getPartyAPIService()
                        .getPartyRateList(accountToken);
            }
        })
                .compose(RxSchedulers.<PartyRateListResponse>applySchedulers())
                .subscribe(new Consumer<PartyRateListResponse>() {
                    @Override
                    public void accept(PartyRateListResponse partyRateListResponse) throws Exception {
                        // The rate data is shown only when the response succeeded and carries a
                        // non-null data object with a non-null, non-empty users list; each failed
                        // check just returns.
                        if (!partyRateListResponse.isSuccesed()) {
                            return;
                        }

                        if (partyRateListResponse.data == null) {
                            return;
                        }

                        if (partyRateListResponse.data.users == null) {
                            return;
                        }

                        if (partyRateListResponse.data.users.size() > 0) {
                            ((MainView) getView()).showPartyRate(partyRateListResponse.data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("loadPartyRate error", throwable);
                    }
                });

        addDisposable(subscription);
    }
}
