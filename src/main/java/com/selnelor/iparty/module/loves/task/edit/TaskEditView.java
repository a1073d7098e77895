/*
 * Callbacks the task editor presenter uses to report progress, post results, messages and failures
 * to the attached screen.
 */
package com.selnelor.iparty.module.loves.task.edit;

import com.selnelor.iparty.base.mvp.MvpView;
import com.selnelor.iparty.model.response.EditQuesResponse;

public interface TaskEditView extends MvpView {
    public void onAskResult(EditQuesResponse response);

    public void onAnswerResult(EditQuesResponse response);

    public void onFailure();

    public void onSuccess();

    public void showMsg(String msg);

    public void showProgressDialog(String msg);
}
