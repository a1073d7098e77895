/*
 * Loads the follow list for the signed-in account and passes it to the attached MyFollowView.
 * loadFollowList reads the stored token, calls getFansList on the friend API service, applies the
 * shared RxSchedulers transformer, and sends the reply to the view. The Disposable is registered
 * with BasePresenter through addDisposable.
 */
package com.selnelor.iparty.module.follow;

import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.MyFollowResponse;
import com.selnelor.iparty.utils.L;

import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.rx.RxSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MyFollowPresenter extends BasePresenter<MyFollowView> {

    DataManager dataManager;

    public MyFollowPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void loadFollowList() {
        String token = dataManager.getAccountPref().getToken();
        // The token is read each time this method runs, so each request uses whatever token is
        // stored at that moment.
        Disposable subscription = NetworkClient.getFriendAPIService().getFansList(token)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<MyFollowResponse>() {
                    @Override
                    public void accept(MyFollowResponse response) throws Exception {
                        handleFollowResponse(response);
                    }

                    private void handleFollowResponse(MyFollowResponse response) throws Exception {
                        // A reply with isSuccesed() false still ends the refresh indicator, so the
                        // view is not left refreshing after a rejected request.
                        if (response.isSuccesed()){
                            getView().showFollows(response.getData());
                        }else {
                            getView().stopRefreshing();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The view may have detached by the time the request fails, so it is
                        // checked before stopRefreshing; the error is logged either way.
                        if (isViewAttached()) {
                            getView().stopRefreshing();
                        }
                        L.e("getMyFollowList,error:", throwable);
                    }
                });
        // Each call to loadFollowList registers a new subscription; an earlier one is not replaced
        // or cancelled here.
        addDisposable(subscription);
    }
}
