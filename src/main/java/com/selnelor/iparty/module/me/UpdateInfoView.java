/*
 * Receives a profile update's outcome: success or failure.
 */
package com.selnelor.iparty.module.me;

import com.selnelor.iparty.base.mvp.MvpView;

public interface UpdateInfoView extends MvpView {

    void onSuccess();

    void onFailure();
}
