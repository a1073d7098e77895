/*
 * Callbacks from ViewPhotosPresenter to the photo viewer: progress and messages, like results, a
 * deleted photo by list position, and the likers' count and list.
 */
package com.selnelor.iparty.module.main;

import com.selnelor.iparty.base.mvp.MvpView;
import com.selnelor.iparty.model.entities.Poller;

import java.util.List;

/**
 * Callbacks of ViewPhotosPresenter for liking, deleting and listing the likers of a photo.
 */
public interface ViewPhotosView extends MvpView {

    void showProgressDialog(String msg);

    void onSuccess();

    void onFailure();

    void showMsg(String msg);

    void onDeleteSuccess(int position);

    void showPollerNumber(int number);

    void showPoller(List<Poller> pollers);
}
