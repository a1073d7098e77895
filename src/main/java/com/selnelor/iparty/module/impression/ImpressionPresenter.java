/*
 * Submits a user's evaluation for a party and reports the outcome to an ImpressionView.
 * evaluateUser checks connectivity first and stops with a message if there is none. Otherwise it
 * shows a progress dialog, reads the account token from the DataManager's account preferences and
 * sends the request through the party API, with RxSchedulers deciding the threads. A successful
 * response notifies the view and posts the response's share value on the default EventBus. An
 * unsuccessful response or an error reports failure.
 */
package com.selnelor.iparty.module.impression;

import android.content.Context;

import com.jude.utils.JUtils;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.MatchResponse;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.L;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class ImpressionPresenter extends BasePresenter<ImpressionView> {

  DataManager dataManager;
  Context context;

  public ImpressionPresenter(DataManager dataManager, Context context) {
    this.dataManager = dataManager;
    this.context = context;
  }

  /**
   * partyId and jsonString go unchanged to evaluateToUser, together with the stored account token.
   */
  public void evaluateUser(String partyId, String jsonString) {
    // This returns before showProgressDialog, so no dialog is opened when offline.
    if (!JUtils.isNetWorkAvilable()) {
      getView().showMsg(context.getString(R.string.error_network_no_connect));
      return;
    }

    getView().showProgressDialog("正在提交");

    L.d("evaluateUser,jsonUser = " + jsonString);

    String token = dataManager.getAccountPref().getToken();
    NetworkClient.getPartyAPIService()
        .evaluateToUser(token, partyId, jsonString)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new Consumer<MatchResponse>() {
          @Override public void accept(MatchResponse response) throws Exception {
            handleResponse(response);
          }

          public void handleResponse(MatchResponse response) throws Exception {
            // Each view callback is guarded by isViewAttached because the reply can arrive after
            // the view is gone. The EventBus post sits inside the same guard, so it is also
            // skipped in that case.
            if (response.isSuccesed()) {
              if (isViewAttached()) {
                getView().onSuccess();
                EventBus.getDefault().post(response.share);
              }
            } else {
              if (isViewAttached()) {
                getView().onFailure();
              }
            }
          }
        }, new Consumer<Throwable>() {

          @Override public void accept(Throwable throwable) throws Exception {
            handleError(throwable);
          }

          public void handleError(Throwable error) throws Exception {
            if (isViewAttached()) {
              getView().onFailure();
            }
            L.e("evaluateUser,error", error);
          }
        });
  }
}
