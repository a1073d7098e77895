/*
 * Callbacks while logging in: progress, success or failure, and a message to show.
 */
package com.selnelor.iparty.module.user;

import com.selnelor.iparty.base.mvp.MvpView;

/**
 * Callbacks of LoginPresenter to the login screen.
 */
public interface LoginView extends MvpView {

    void showProgressDialog(String msg);

    void onLoginSuccess();

    void onLoginFailure();

    void showMsg(String msg);
}
