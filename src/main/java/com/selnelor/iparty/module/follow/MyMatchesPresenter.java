/*
 * Loads the signed-in account's match list and passes it to the attached MyMatchesView.
 * loadMyMatchList reads the stored token, calls getMyMatchList on the main API service, applies
 * the shared scheduler transformer, and sends the reply's myMatchList to the view. The
 * subscription is registered through addDisposable.
 */
package com.selnelor.iparty.module.follow;

import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.MyMatchesResponse;

import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.rx.RxSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MyMatchesPresenter extends BasePresenter<MyMatchesView> {

    DataManager dataManager;

    public MyMatchesPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }


    public void loadMyMatchList() {
        String token = dataManager.getAccountPref().getToken();
        // The token is read when the method is called, so each request carries whatever token is
        // stored at that moment.
        Disposable disposable = NetworkClient.getAPIservice().getMyMatchList(token)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<MyMatchesResponse>() {
                    @Override
                    public void accept(MyMatchesResponse response) throws Exception {
                        handleMatchesResponse(response);
                    }

                    private void handleMatchesResponse(MyMatchesResponse response) {
                        // An unsuccessful reply does not show any list; it only ends the refresh
                        // state.
                        if (response.isSuccesed()) {
                            getView().showMatches(response.myMatchList);
                        } else {
                            getView().stopRefreshing();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any network or parsing error just ends the refresh state; the throwable
                        // itself is not used.
                        getView().stopRefreshing();
                    }
                });
        // Repeated calls each add another Disposable; an earlier request is not cancelled here.
        addDisposable(disposable);
    }
}
