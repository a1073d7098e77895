/*
 * Presenter that sends three photo requests (poll, delete and load pollers) and reports each
 * outcome to a ViewPhotosView. Every public method follows the same path: check connectivity, read
 * the account token from dataManager, send the call through a NetworkClient service with
 * RxSchedulers.applySchedulers(), then hand the reply to a success consumer or an error consumer.
 * A reply whose isSuccesed() is false and a thrown error both end in onFailure(). Both consumers
 * run in later callbacks, so they check isViewAttached(); the pre-request branch does not.
 */
package com.selnelor.iparty.module.main;

import android.content.Context;

import com.jude.utils.JUtils;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.PollListResponse;
import com.selnelor.iparty.model.response.PollResponse;
import com.selnelor.iparty.model.response.SimpleResponse;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.L;

import io.reactivex.functions.Consumer;

public class ViewPhotosPresenter extends BasePresenter<ViewPhotosView> {
    /**
     * Used only to resolve the no-connection string resource shown when the network is down.
     */
    Context context;
    /**
     * Supplies the account token read at the start of each request.
     */
    DataManager dataManager;

    public ViewPhotosPresenter( DataManager dataManager, Context context) {
        this.dataManager = dataManager;
        this.context = context;
    }

    /**
     * When JUtils.isNetWorkAvilable() returns false, no request is sent and only the no-connection message is shown.
     * A view must be attached when this is called, because getView() is used here without
     * checking.
     */
    public void pollPhoto(String photoId) {
        if (!JUtils.isNetWorkAvilable()) {
            getView().showMsg(context.getString(R.string.error_network_no_connect));
        } else {
            // The token is read fresh on each call, so a request always carries the token that is
            // current when it is sent.
            String token = dataManager.getAccountPref().getToken();
            // The poll request goes through getFriendAPIService(), while delete and the poller
            // list use getAPIservice().
            NetworkClient.getFriendAPIService().pollPhoto(token, photoId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Consumer<PollResponse>() {
                        @Override
                        public void accept(PollResponse response) throws Exception {
                            handlePollResponse(response);
                        }

                        public void handlePollResponse(PollResponse response) throws Exception {
                            // On success the view gets onSuccess() first and then the count in
                            // response.polls; a reply that is not successful gets only
                            // onFailure().
                            if(response.isSuccesed()) {
                                if (isViewAttached()) {
                                    getView().onSuccess();
                                    getView().showPollerNumber(response.polls);
                                }
                            } else {
                                if (isViewAttached()) getView().onFailure();
                            }
                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handlePollError(throwable);
                        }

                        public void handlePollError(Throwable e) throws Exception {
                            // The error is logged before the view is told, and the log is written
                            // even when no view is attached.
                            L.e("pollPhoto error ", e);
                            if (isViewAttached()) getView().onFailure();
                        }

                    });
        }
    }

    /**
     * position is not sent to the server. It is only handed back to onDeleteSuccess so the view
     * knows which item was removed, and it is final so the anonymous consumer can capture it.
     */
    public void deletePhoto(String photoId, String ownerId, final int position) {
        // With no network only the message is shown, and no progress dialog is opened; getView()
        // is used without an attach check, as in pollPhoto.
        if (!JUtils.isNetWorkAvilable()) {
            getView().showMsg(context.getString(R.string.error_network_no_connect));
        } else {
            // The progress dialog is shown only once the network check has passed, just before the
            // request is sent.
            getView().showProgressDialog("正在删除，请稍等");
            String token = dataManager.getAccountPref().getToken();
            NetworkClient.getAPIservice().deletePhoto(token, photoId, ownerId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Consumer<SimpleResponse>() {
                        @Override
                        public void accept(SimpleResponse response) throws Exception {
                            handleDeleteResponse(response);
                        }

                        // The reply may arrive after the view has detached, so these callbacks
                        // check isViewAttached() before touching the view.
                        public void handleDeleteResponse(SimpleResponse response) throws Exception {
                            if(response.isSuccesed()) {
                                if (isViewAttached()) {
                                    // onDeleteSuccess(position) runs before onSuccess(), so the
                                    // view removes the item before it handles the general success.
                                    getView().onDeleteSuccess(position);
                                    getView().onSuccess();
                                }
                            } else {
                                if (isViewAttached()) getView().onFailure();
                            }
                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleDeleteError(throwable);
                        }

                        // A failed request only reports onFailure. The throwable is not logged
                        // here, unlike in pollPhoto.
                        public void handleDeleteError(Throwable e) throws Exception {
                            if (isViewAttached()) getView().onFailure();
                        }

                    });
        }
    }

    /**
     * Loads the pollers of photoId and passes them to showPoller. Like the delete callbacks, these
     * check that the view is still attached.
     */
    public void getPhotoPoller(String photoId) {
        if (!JUtils.isNetWorkAvilable()) {
            getView().showMsg(context.getString(R.string.error_network_no_connect));
        } else {
            String token = dataManager.getAccountPref().getToken();
            NetworkClient.getAPIservice().getPhotoPoller(token, photoId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Consumer<PollListResponse>() {
                        @Override
                        public void accept(PollListResponse response) throws Exception {
                            handlePollersResponse(response);
                        }

                        public void handlePollersResponse(PollListResponse response) throws Exception {
                            // response.pollers goes to showPoller only after onSuccess(), and only
                            // while a view is attached.
                            if(response.isSuccesed()) {
                                if (isViewAttached()) {
                                    getView().onSuccess();
                                    getView().showPoller(response.pollers);
                                }
                            } else {
                                if (isViewAttached()) getView().onFailure();
                            }
                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handlePollersError(throwable);
                        }

                        public void handlePollersError(Throwable e) throws Exception {
                            // Like handleDeleteError, this only reports onFailure and does not log
                            // the throwable.
                            if (isViewAttached()) getView().onFailure();
                        }

                    });
        }
    }

}
