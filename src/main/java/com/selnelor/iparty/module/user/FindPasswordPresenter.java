/*
 * Runs the two network steps of password recovery for a FindPasswordView. checkPhone asks the API
 * service whether a phone number is known and hands the answer back with the caller's type, and
 * resetPassword sends the new password through the DataManager. Each request is moved onto the
 * schedulers from RxSchedulers and registered with addSubscription. Results reach the view through
 * getView(): a server-side failure calls onFailure and then showMsg with the error code and
 * message, while a thrown error calls onFailure and is logged.
 */
package com.selnelor.iparty.module.user;

import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.CheckPhoneResponse;
import com.selnelor.iparty.model.response.ModifyPasswordResponse;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.L;

import io.reactivex.functions.Consumer;

public class FindPasswordPresenter extends BasePresenter<FindPasswordView> {
    DataManager dataManager;

    public FindPasswordPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * type is never read here; it is captured and passed back unchanged with the result, so the
     * view can tell which action started the check.
     */
    public void checkPhone(String phone, final int type){
        addSubscription(NetworkClient.getAPIservice().checkPhone(phone)
                .compose(RxSchedulers.<CheckPhoneResponse>applySchedulers())
                .subscribe(new Consumer<CheckPhoneResponse>() {
                    @Override public void accept(CheckPhoneResponse checkPhoneResponse) throws Exception {
                        onResponse(checkPhoneResponse);
                    }
                    public void onResponse(CheckPhoneResponse response) throws Exception {
                        // A response that is not marked successful still reaches this consumer, so
                        // the view is told of the failure and given the server's error code and
                        // message.
                        if(response.isSuccesed()){
                            getView().onCheckPhoneResult(response.exists,type);
                        }else {
                            getView().onFailure();
                            getView().showMsg(response.error,response.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network or parsing errors arrive here instead of onResponse; the view gets
                    // only onFailure, with no message, and the throwable is logged.
                    @Override public void accept(Throwable throwable) throws Exception {
                        getView().onFailure();
                        L.e("checkPhone error :",throwable);
                    }
                })

        );
    }
    public void resetPassword(final String phone, final String password){
        addSubscription(dataManager.resetPassword(phone,password)
                .compose(RxSchedulers.<ModifyPasswordResponse>applySchedulers())
                .subscribe(new Consumer<ModifyPasswordResponse>() {
                               @Override
                               public void accept(ModifyPasswordResponse response) throws Exception {
                                   onResponse(response);
                               }

                               public void onResponse(ModifyPasswordResponse response) throws Exception {
                                   if(response.isSuccesed()){
                                       getView().onModifySuccess();
                                   }else {
                                       getView().onFailure();
                                       getView().showMsg(response.error,response.msg);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   onError(throwable);
                               }
                               public void onError(Throwable e) throws Exception {
                                   getView().onFailure();
                                   L.e("register error :",e);
                               }
                           }
                )
  );
  }
}
