/*
 * Callbacks of password recovery: the phone check's result with its action code, the outcome of
 * the change, and messages with a status.
 */
package com.selnelor.iparty.module.user;

import com.selnelor.iparty.base.mvp.MvpView;

/**
 * Callbacks of FindPasswordPresenter. onCheckPhoneResult hands back the action code given to
 * checkPhone.
 */
public interface FindPasswordView extends MvpView {

    void onCheckPhoneResult(int result, int action);

    void onModifySuccess();

    void onFailure();

    void showMsg(int status, String msg);
}
