/*
 * Callbacks of the rating screen: progress, messages, and success or failure.
 */
package com.selnelor.iparty.module.impression;

import com.selnelor.iparty.base.mvp.MvpView;

public interface ImpressionView extends MvpView {
    void showProgressDialog(String msg);

    void onSuccess();

    void onFailure();

    void showMsg(String msg);
}
