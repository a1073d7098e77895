/*
 * Callbacks while the profile screen uploads an avatar or updates a field: progress, then success
 * or failure.
 */
package com.selnelor.iparty.module.me;

import com.selnelor.iparty.base.mvp.MvpView;

/**
 * Callbacks of MyInfoPresenter for avatar upload and profile field updates.
 */
public interface MyInfoView extends MvpView {

    void showProgressDialog(String message);

    void onSuccess();

    void onFailure();
}
