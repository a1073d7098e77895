/*
 * Fetches candidate lover cards and submits like/unlike choices for the current account, then
 * passes the results to a LoversFindView. Both request methods first check network availability.
 * Each reads the token from the account preferences held by the injected DataManager and sends its
 * call through the lovers service with RxSchedulers.applySchedulers. The resulting Disposable is
 * handed to addDisposable. Both response callbacks check isViewAttached before dismissing the
 * progress dialog.
 */
package com.selnelor.iparty.module.loves.find;

import com.jude.utils.JUtils;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.FindLovesResponse;
import com.selnelor.iparty.model.response.LoversSignResponse;
import com.selnelor.iparty.model.response.DataResponse;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.L;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class LoversFindPresenter extends BasePresenter<LoversFindView> {

    /**
     * Supplies the account preferences (uid, token, last city id) that are read on every request;
     * it is set only by the injected constructor.
     */
    DataManager dataManager;

    @Inject
    public LoversFindPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Sends unlikeIds unchanged to findNewLovers, together with the current user's sex and last city
     * id. This method never shows a progress dialog, but both callbacks dismiss one.
     */
    public void findLovers(String unlikeIds) {
        // Without a network the method shows a message and returns, so no request is sent and no
        // callback runs.
        if (!JUtils.isNetWorkAvilable()) {
            getView().showMsg("网络未连接,请检查网络");
            return;
        }

        // The user record is looked up by the stored uid on every call, so the sex sent is
        // whatever the local record holds at request time.
        User owner = User.getUser(dataManager.getAccountPref().getUID());
        String token = dataManager.getAccountPref().getToken();
        // Concatenating with an empty string turns the stored city id into the text form the
        // service call takes; for example, 12 becomes "12".
        String cityId = dataManager.getAccountPref().getLastCityId()+"";

        Disposable subscription = NetworkClient.getLoversService()
                .findNewLovers(token, owner.sex, cityId, unlikeIds)
                .compose(RxSchedulers.<FindLovesResponse>applySchedulers())
                .subscribe(new Consumer<FindLovesResponse>() {
                    @Override
                    public void accept(FindLovesResponse response) throws Exception {
                        // A result that arrives after the view has detached is dropped entirely,
                        // including the dialog dismissal.
                        if (isViewAttached()) {
                            getView().dismissProgressDialog();
                            // Branches are checked in order. Success shows the cards. Error 6003
                            // passes the response's share data and message to showEndTip, 6004
                            // passes the message with a null share, and 1001 reports token
                            // failure. Any other error code leads to no view call beyond the
                            // dismissal.
                            if (response.isSuccesed()) {
                                getView().showLovers(response.users);
                            } else if(response.error == 6003) {
                                getView().showEndTip(response.share, response.msg);
                            } else if(response.error == 6004) {
                                getView().showEndTip(null, response.msg);
                            } else if(response.error == 1001) {
                                getView().tokenFailure(response.msg);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        // An error is only logged and the dialog dismissed; the view receives no
                        // message.
                        L.e("getCurrentLovers error:", error);
                        if (isViewAttached()) {
                            getView().dismissProgressDialog();
                        }
                    }
                });
        addDisposable(subscription);
    }

    /**
     * Sends likeId and unlikeIds with the token to setLoversSign. On success the match result goes
     * to the view.
     */
    public void setLoversSign(String likeId, String unlikeIds) {
        if (!JUtils.isNetWorkAvilable()) {
            getView().showMsg("网络未连接,请检查网络");
            return;
        }

        // The dialog is shown before the request, and both callbacks dismiss it if the view is
        // still attached.
        getView().showProgressDialog("");
        String token = dataManager.getAccountPref().getToken();

        Disposable subscription = NetworkClient.getLoversService()
                .setLoversSign(token, likeId, unlikeIds)
                .compose(RxSchedulers.<DataResponse<LoversSignResponse>>applySchedulers())
                .subscribe(new Consumer<DataResponse<LoversSignResponse>>() {
                    @Override
                    public void accept(DataResponse<LoversSignResponse> response) throws Exception {
                        if (isViewAttached()) {
                            getView().dismissProgressDialog();
                        }
                        // Only a successful response reaches the view; a failed one just closes
                        // the dialog and shows nothing.
                        if (response.isSuccesed()) {
                            getView().showLoversMatchResult(response.data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        L.e("getCurrentLovers error:", error);
                        if (isViewAttached()) {
                            getView().dismissProgressDialog();
                        }
                    }
                });
        addDisposable(subscription);
    }
}
