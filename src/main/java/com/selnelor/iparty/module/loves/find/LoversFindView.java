/*
 * Defines the callbacks LoversFindPresenter drives: card lists, match results, messages,
 * progress-dialog control, token failure, and the end tip. The end tip takes optional share data,
 * which findLovers passes as null for error 6004.
 */
package com.selnelor.iparty.module.loves.find;

import com.selnelor.iparty.base.mvp.MvpView;
import com.selnelor.iparty.model.entities.LoversCardItem;
import com.selnelor.iparty.model.entities.ShareData;
import com.selnelor.iparty.model.response.LoversSignResponse;

import java.util.List;

public interface LoversFindView extends MvpView {
    void showLovers(List<LoversCardItem> items);
    void showLoversMatchResult(LoversSignResponse response);
    void showMsg(String msg);
    void showProgressDialog(String msg);
    void dismissProgressDialog();
    void tokenFailure(String msg);
    void showEndTip(ShareData share, String msg);
}
