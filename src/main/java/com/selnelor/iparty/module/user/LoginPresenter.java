/*
 * Signs a user in for a LoginView. login shows a progress dialog and calls DataManager.login on
 * the schedulers from RxSchedulers, keeping the subscription through addSubscription. On success
 * it saves the account and user record, stores the phone and processed password in the account
 * preferences, logs into IM, sets the login flags, tells the view and posts a LoginEvent. On
 * failure or error it shows a message and calls onLoginFailure, but only if the view is still
 * attached.
 */
package com.selnelor.iparty.module.user;

import com.jude.utils.JUtils;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.model.event.LoginEvent;
import com.selnelor.iparty.model.response.LoginResponse;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.SecurityUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends com.selnelor.iparty.base.mvp.BasePresenter<LoginView>{
    private DataManager dataManager;
    public LoginPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void login(final String phone , final  String password){
        // When JUtils.isNetWorkAvilable() returns false, a message is shown and no dialog or request
        // is started.
        if(!JUtils.isNetWorkAvilable()){
            getView().showMsg("网络未连接,请检查网络");
            return;
        }
        getView().showProgressDialog("登录中,请等待");
        addSubscription(
                dataManager.login(phone,password)
                        .compose(RxSchedulers.<LoginResponse>applySchedulers())
                        .subscribe(new Consumer<LoginResponse>() {
                            @Override
                            public void accept(LoginResponse loginResponse) throws Exception {
                                onResponse(loginResponse);
                            }
                            public void onResponse(LoginResponse response) {
                                if(response.isSuccesed()){
                                    response.saveAccount();
                                    //更新用户信息
                                    User userinfo = response.userinfo;
                                    userinfo.phone = phone;
                                    userinfo.password = SecurityUtils.obfuscate(password,XApp.instance);
                                    userinfo.save();
                                    dataManager.getAccountPref().setPhoneNum(phone);
                                    dataManager.getAccountPref().setPassword(SecurityUtils.obfuscate(password,XApp.instance));
                                    //登录IM
                                    String userid = response.userinfo.userid;
                                    String impasswd = response.impasswd;
                                    // reset runs before login on the same IM helper; the IM
                                    // credentials come from the response, not from what the user
                                    // typed.
                                    dataManager.getIMHelp().reset();
                                    dataManager.getIMHelp().login(userid,impasswd);
                                    // The exit flag is cleared and the login flag set only after
                                    // the saves and the IM login, so these flags are not reached
                                    // if an earlier step throws.
                                    dataManager.getAccountPref().setExit(false);
                                    dataManager.getAccountPref().setLogin(true);
                                    getView().onLoginSuccess();
                                    EventBus.getDefault().post(new LoginEvent(true));
                                }else {
                                    // The failure and error paths skip the view when it is no
                                    // longer attached, so a late reply after the screen has gone
                                    // just drops its message.
                                    if(isViewAttached()){
                                        getView().showMsg(response.msg);
                                        getView().onLoginFailure();
                                    }
                                }

                            }
                        },new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onError(throwable);
                            }
                            public void onError(Throwable e) throws Exception {
                                if(isViewAttached()) {
                                    getView().showMsg("登录错误,请重试");
                                    getView().onLoginFailure();
                                }
                            }
                        })
        );
    }
}
