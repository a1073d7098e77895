/*
 * Loads the signed-in user's list of parties and hands it to the view. The token comes from the
 * data manager's account preferences on each call. A successful response passes response.parties
 * to showMyPartyList, while a failed response or an error calls onFailure.
 */
package com.selnelor.iparty.module.me;

import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.MyPartiesResponse;
import com.selnelor.iparty.rx.RxSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MyPartiesPresenter extends BasePresenter<MyPartiesView> {

    DataManager dataManager;

    public MyPartiesPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void loadMyParties() {
        // The token is read inside the method, so each reload uses whatever token is current.
        final String token = dataManager.getAccountPref().getToken();
        Disposable disposable = NetworkClient.getAPIservice().getMyPartyList(token)
                .compose(RxSchedulers.<MyPartiesResponse>applySchedulers())
                .subscribe(new Consumer<MyPartiesResponse>() {
                    @Override
                    public void accept(MyPartiesResponse response) throws Exception {
                        // Only isSuccesed decides the branch: a successful response is passed
                        // through as it is, even if its parties list is null.
                        if (response.isSuccesed()) {
                            getView().showMyPartyList(response.parties);
                        } else {
                            getView().onFailure();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onFailure();
                    }
                });
        addDisposable(disposable);
    }


}
