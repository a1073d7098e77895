/*
 * Callbacks that QuesTemplatePresenter calls: showData then onSuccess for a successful load, and
 * onFailure otherwise.
 */
package com.selnelor.iparty.module.loves.queslist;

import com.selnelor.iparty.base.mvp.MvpView;
import com.selnelor.iparty.model.entities.QuesTemplate;

import java.util.List;

public interface SelectQuestionView extends MvpView {
    void onSuccess();
    void onFailure();
    void showData(List<QuesTemplate> data);
}
