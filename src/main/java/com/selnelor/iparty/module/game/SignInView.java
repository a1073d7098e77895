package com.selnelor.iparty.module.game;

import com.selnelor.iparty.base.mvp.MvpView;
import com.selnelor.iparty.model.response.SignInListResponse;

/**
 * Callbacks that render a party's sign-in list, together with its loading, empty and error states
 * and status messages.
 */
public interface SignInView extends MvpView {
    void showLoading();

    void showError(String msg);

    void hideLoading();

    void showEmpty();

    void showSignInList(SignInListResponse response, int gender);

    void showSignInListWithHost(SignInListResponse response, boolean love);

    void showToast(String msg);

    void showStatusMessage(String msg,int status);

    void dismissDialog();

    void onRefreshComplete();
}
