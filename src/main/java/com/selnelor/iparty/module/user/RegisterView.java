/*
 * Callbacks while registering: progress shown and dismissed, the registration outcome, the phone
 * check result with its action code, and messages.
 */
package com.selnelor.iparty.module.user;

import com.selnelor.iparty.base.mvp.MvpView;

/**
 * Callbacks of RegisterPresenter. onCheckPhoneResult hands back the action code given to
 * checkPhone.
 */
public interface RegisterView extends MvpView {

    void showProgressDialog(String message);

    void dismissProgressDialog();

    void onRegisterSuccess();

    void onRegisterFailure();

    void onCheckPhoneResult(int exists, int action);

    void showMsg(String msg);
}
