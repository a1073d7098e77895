/*
 * Defines what a sign-in presenter can tell its screen to do, from progress and error feedback to
 * showing sign-in lists in guest or host form and starting a game; each implementation decides how
 * to render them.
 */
package com.selnelor.iparty.module.game;

import com.selnelor.iparty.base.mvp.MvpView;
import com.selnelor.iparty.model.response.SignInListResponse;

public interface SignInView extends MvpView {
    void dismissProgress();

    void showError(String msg);

    void askToAttend();

    void showEmpty();

    void showSignInList(SignInListResponse response, int flag);

    void showSignInListWithHost(SignInListResponse response, boolean signedIn);

    void showProgress(String message);

    void showStatusMessage(String msg,int status);

    void openWolfGame();

    void onRefreshComplete();
}
