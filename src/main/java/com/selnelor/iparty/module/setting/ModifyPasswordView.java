/*
 * Callbacks while a password change runs: progress, the outcome, and messages with a type code.
 */
package com.selnelor.iparty.module.setting;

import com.selnelor.iparty.base.mvp.MvpView;

/**
 * Callbacks of ModifyPasswordPresenter to the change-password screen.
 */
public interface ModifyPasswordView extends MvpView {

    void showProgressDialog(String msg);

    void onSuccess();

    void onFailure();

    void showMsg(int type, String msg);
}
