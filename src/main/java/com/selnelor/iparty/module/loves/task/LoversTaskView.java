/*
 * Callbacks the lovers-task presenter uses to report completion, failure, messages, task data and
 * urge confirmation.
 */
package com.selnelor.iparty.module.loves.task;

import com.selnelor.iparty.base.mvp.MvpView;
import com.selnelor.iparty.model.entities.LoversTask;

public interface LoversTaskView extends MvpView {
    void onSuccess();

    void onFailure();

    void showMsg(String msg);

    void showLoversTask(LoversTask loversTask);

    void onUrgeSuccess(String msg);
}
