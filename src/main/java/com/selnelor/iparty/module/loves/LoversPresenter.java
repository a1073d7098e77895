/*
 * Drives the lovers screen for a LoversMainView. Each public method checks connectivity, shows a
 * loading indicator, calls the lovers network service with the account token and hands the result
 * to the view. loadCurrentLovers fetches the current state, invite and endInvite answer or close
 * an invite and push the returned data to the view, and cancelLovers ends a relationship and then
 * reloads through loadCurrentLovers. Every subscription is registered through addDisposable from
 * BasePresenter, and the DataManager passed to the constructor supplies the account preferences.
 */
package com.selnelor.iparty.module.loves;

import android.os.Build;
import android.util.Log;

import com.jude.utils.JUtils;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.LoversMainResponse;
import com.selnelor.iparty.model.response.SimpleResponse;
import com.selnelor.iparty.utils.AppUtil;
import com.selnelor.iparty.utils.DeviceUtils;
import com.selnelor.iparty.utils.L;
import com.umeng.analytics.AnalyticsConfig;

import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.rx.RxSchedulers;

import io.reactivex.functions.Consumer;

public class LoversPresenter extends BasePresenter<LoversMainView> {

    /**
     * Source of the account preferences read here: login state, token and last city id.
     */
    DataManager dataManager;

    public LoversPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Fetches the current lovers data for the last used city and passes it to showMainData;
     * without a network it shows a message and sends no request.
     */
    public void loadCurrentLovers() {

        // Network connectivity check
        if (!JUtils.isNetWorkAvilable()) {
            getView().showMessage("网络未连接,请检查网络");
            return;
        }

        // String concatenation turns the stored last city id into the text the service call takes.
        String cityId = "" + dataManager.getAccountPref().getLastCityId();
        getView().showLoading("正在刷新");

        String token = null;
        // A logged-out user sends an empty token rather than null, so the request still carries
        // every argument.
        if (dataManager.getAccountPref().isLogin()) {
            token = dataManager.getAccountPref().getToken();
        } else {
            token = "";
        }
        // Device id, channel, app version, OS version and phone model describe the client, and the
        // literal "android" is sent among them.
        String deviceId = DeviceUtils.getDeviceID(XApp.getInstance());
        String appChannel = AnalyticsConfig.getChannel(XApp.getInstance());
        String appVer = AppUtil.getVerName(XApp.getInstance());
        String sysVer = DeviceUtils.getOSVersion();
        String phoneModel = Build.MODEL;

        // The subscription is handed to addDisposable so the presenter keeps hold of it; results
        // arrive in the first Consumer and errors in the second.
        addDisposable(NetworkClient.getLoversService().getCurrentLovers(token, cityId, deviceId, appChannel, "android", sysVer, appVer, phoneModel)
                .compose(RxSchedulers.<LoversMainResponse>applySchedulers())
                .subscribe(new Consumer<LoversMainResponse>() {
                    @Override
                    public void accept(LoversMainResponse response) throws Exception {
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                        getView().showMainData(response.data);

                        Log.d("getCurrentLovers", "accept: " + response.data.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error is only logged and clears the loading indicator; whatever data
                        // the view shows stays as it was.
                        L.e("getCurrentLovers error:", throwable);
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    }
                }));


    }

    /**
     * Answers an invite. accept goes as its decimal string, e.g. 2 becomes "2". On success it
     * shows the returned data and opens the party of the returned lover.
     */
    public void invite(String loverId, int accept) {
        if (!JUtils.isNetWorkAvilable()) {
            getView().showMessage("网络未连接,请检查网络");
            return;
        }

        getView().showLoading("");

        // Unlike loadCurrentLovers, the token is read here without checking login state.
        String token = dataManager.getAccountPref().getToken();

        addDisposable(NetworkClient.getLoversService().invite(token, loverId, String.valueOf(accept))
                .compose(RxSchedulers.<LoversMainResponse>applySchedulers())
                .subscribe(new Consumer<LoversMainResponse>() {
                    @Override
                    public void accept(LoversMainResponse response) throws Exception {
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                        getView().showMainData(response.data);
                        // The party id of the lover in the returned data picks the party to open.
                        getView().navigateToParty(response.data.getLover().getPartyId());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("getCurrentLovers error:", throwable);
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    }
                }));

    }

    /**
     * Ends the relationship with loverId, then refreshes the screen by loading the current lovers
     * again.
     */
    public void cancelLovers(String loverId) {
        if (!JUtils.isNetWorkAvilable()) {
            getView().showMessage("网络未连接,请检查网络");
            return;
        }

        getView().showLoading("正在取消关系");
        String token = dataManager.getAccountPref().getToken();

        addDisposable(NetworkClient.getLoversService().cancelLovers(token, loverId)
                .compose(RxSchedulers.<SimpleResponse>applySchedulers())
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse response) throws Exception {
                        // The response body is not read: success only triggers the reload, and
                        // only while a view is attached. loadCurrentLovers then runs its own
                        // network check and shows its own loading text.
                        if (isViewAttached()) {
                            getView().hideLoading();
                            loadCurrentLovers();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("cancelLovers error:", throwable);
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    }
                }));
    }

    /**
     * Ends a pending invite for loverId and shows the data the server returns, without navigating
     * anywhere.
     */
    public void endInvite(String loverId) {
        if (!JUtils.isNetWorkAvilable()) {
            getView().showMessage("网络未连接,请检查网络");
            return;
        }

        getView().showLoading("");
        String token = dataManager.getAccountPref().getToken();

        addDisposable(NetworkClient.getLoversService().inviteEnd(token, loverId)
                .compose(RxSchedulers.<LoversMainResponse>applySchedulers())
                .subscribe(new Consumer<LoversMainResponse>() {
                    @Override
                    public void accept(LoversMainResponse response) throws Exception {
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                        getView().showMainData(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("getCurrentLovers error:", throwable);
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    }
                }));
    }
}
