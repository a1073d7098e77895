/*
 * Changes the account password through the API service. changePassword shows a progress dialog,
 * encrypts both passwords with DESUtil under DataManager.DES_KEY and sends them with the stored
 * token. Success goes to onSuccess, an unsuccessful response goes to showMsg with its error code
 * and message, and a thrown error goes to onFailure.
 */
package com.selnelor.iparty.module.setting;

import android.support.annotation.NonNull;

import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.SimpleResponse;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.DESUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class ModifyPasswordPresenter extends BasePresenter<ModifyPasswordView> {

    /**
     * This field is set by the constructor and also marked for field injection; if the members
     * injector fills it, that value replaces the constructor's.
     */
    @Inject
     DataManager dataManager;

    public ModifyPasswordPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void changePassword(String oldPassword, String newPassword){
        // The dialog is shown before any work, so every outcome below has to end in a view
        // callback that dismisses it; in the activity, onSuccess, onFailure and showMsg all do.
        getView().showProgressDialog("正在修改密码,请稍后");
        String token = dataManager.getAccountPref().getToken();
        // The parameters are reassigned with their encrypted form, so only encrypted values are
        // used from here on.
        oldPassword = DESUtil.encrypt(oldPassword, DataManager.DES_KEY);
        newPassword = DESUtil.encrypt( newPassword, DataManager.DES_KEY);
        Disposable disposable = NetworkClient.getAPIservice()
                .changePassword(token, oldPassword, newPassword)
                .compose(RxSchedulers.<SimpleResponse>applySchedulers())
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(@NonNull SimpleResponse simpleResponse) throws Exception {
                        handleResponse(simpleResponse);
                    }

                    void handleResponse(@NonNull SimpleResponse response) throws Exception {
                        if (response.isSuccesed()) {
                            getView().onSuccess();
                        } else {
                            getView().showMsg(response.error, response.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    void handleError(@NonNull Throwable t) throws Exception {
                        getView().onFailure();

                    }
                });
        addDisposable(disposable);
    }
}
