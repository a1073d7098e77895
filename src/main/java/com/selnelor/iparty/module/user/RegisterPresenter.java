/*
 * Talks to the network for a RegisterView. checkPhone calls the API service directly and returns
 * the exists flag together with the caller's type. register goes through DataManager and, on
 * success, writes the account, the user record and the account preferences before logging into IM.
 * Both streams run on the schedulers from RxSchedulers. The view's progress dialog is shown when
 * register starts and dismissed on its reply or error.
 */
package com.selnelor.iparty.module.user;

import android.content.Context;

import com.selnelor.iparty.XApp;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.CheckPhoneResponse;
import com.selnelor.iparty.model.response.RegisterResponse;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.L;
import com.selnelor.iparty.utils.SecurityUtils;

import io.reactivex.functions.Consumer;

/**
 * Presenter for sign-up. checkPhone reports whether a number is free, and register creates the
 * account and signs it in.
 */
public class RegisterPresenter extends BasePresenter<RegisterView>{
    private DataManager dataManager;
    private Context context;

    public RegisterPresenter(DataManager dataManager, Context context) {
        this.dataManager = dataManager;
        this.context = context;
    }

    public void register(final String phone, final String password) {
        // getView() is called here without an attachment check, so register must be called while
        // the view is attached.
        getView().showProgressDialog("提交中");
        dataManager.register(phone, password)
                .compose(RxSchedulers.<RegisterResponse>applySchedulers())
                .subscribe(new Consumer<RegisterResponse>() {
                               @Override
                               public void accept(RegisterResponse response) throws Exception {
                                   onResponse(response);
                               }

                               public void onResponse(RegisterResponse response) throws Exception {
                                   // The dialog is dismissed before the success check, so it
                                   // closes on both outcomes of a reply.
                                   if(isViewAttached()) getView().dismissProgressDialog();
                                   if(response.isSuccesed()){
                                       dataManager.getAccountPref().setLogin(true);
                                       response.saveAccount();
                                       User userinfo = response.userinfo;
                                       userinfo.phone = phone;
                                       userinfo.password = SecurityUtils.obfuscate(password, XApp.instance);
                                       userinfo.save();
                                       dataManager.getAccountPref().setPhoneNum(phone);
                                       dataManager.getAccountPref().setPassword(SecurityUtils.obfuscate(password, XApp.instance));
                                       // The IM login uses the server's userid and impasswd, not
                                       // the password the user typed.
                                       dataManager.getIMHelp().login(userinfo.userid,response.impasswd);
                                       if(isViewAttached()) getView().onRegisterSuccess();
                                   }else if(isViewAttached()){
                                       getView().onRegisterFailure();
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   onError(throwable);
                               }
                               public void onError(Throwable e) throws Exception {
                                   if(isViewAttached()){
                                       getView().dismissProgressDialog();
                                       getView().onRegisterFailure();
                                   }
                               }
                           }
                );
    }
  //检查手机号是否已注册，结果连同type回调给view

    public void checkPhone(String phone, final int type){
        addSubscription(NetworkClient.getAPIservice().checkPhone(phone)
                .compose(RxSchedulers.<CheckPhoneResponse>applySchedulers())
                .subscribe(new Consumer<CheckPhoneResponse>() {
                               @Override public void accept(CheckPhoneResponse checkPhoneResponse) throws Exception {
                                   onResponse(checkPhoneResponse);
                               }
                               public void onResponse(CheckPhoneResponse response) throws Exception {
                                   if(response.isSuccesed()){
                                       // type is echoed back untouched; RegisterActivity uses it
                                       // to choose between sending a code and verifying one.
                                       getView().onCheckPhoneResult(response.exists,type);
                                   }else {
                                       // A failed server response reaches the view as its message,
                                       // which also dismisses the dialog in
                                       // RegisterActivity.showMsg.
                                       getView().showMsg(response.msg);
                                   }
                               }
                           }
                        ,new Consumer<Throwable>() {
                               @Override public void accept(Throwable throwable) throws Exception {
                                   onError(throwable);
                               }
                               // Thrown errors are only logged; the view gets no callback, so its
                               // buttons and dialogs are left as they were.
                               public void onError(Throwable e) throws Exception {
                                   L.e("checkPhone error:",e);
                               }
                           }
                )
        );
    }
}
