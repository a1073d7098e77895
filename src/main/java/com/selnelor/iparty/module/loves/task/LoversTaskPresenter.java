/*
 * Runs the lovers-task requests and reports their results to a LoversTaskView. Each public method
 * first reads the account token, except the history request. It then starts a call on the lovers
 * service and registers the resulting subscription through addSubscription. A successful reply
 * pushes task data or a message to the view, and most branches then call onSuccess. An
 * unsuccessful reply shows the server's msg and then calls onFailure. A thrown error is logged and
 * only onFailure is called.
 */
package com.selnelor.iparty.module.loves.task;

import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.entities.LoversTask;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.SimpleResponse;
import com.selnelor.iparty.model.response.DataResponse;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds only the DataManager, which is used to read the token; the view comes from BasePresenter
 * through getView().
 */
public class LoversTaskPresenter extends BasePresenter<LoversTaskView> {
    private DataManager dataManager;

    /**
     * dataManager is read only when a token-based request starts, so a null here fails at that
     * call rather than at construction.
     */
    public LoversTaskPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Loads the current task for a couple id. On success the view gets the LoversTask first and
     * onSuccess second.
     */
    public void getLoversTask(String loversId) {
        String token = dataManager.getAccountPref().getToken();
        // In RxJava 2, subscribe with two consumers returns a Disposable; handing it to
        // addSubscription leaves its lifetime to BasePresenter.
        addSubscription(
                NetworkClient.getLoversService().getLoversTask(token, loversId)
                        .compose(RxSchedulers.<DataResponse<LoversTask>>applySchedulers())
                        .subscribe(new Consumer<DataResponse<LoversTask>>() {
                            @Override
                            public void accept(DataResponse<LoversTask> response) throws Exception {
                                handleResponse(response);
                            }

                            public void handleResponse(DataResponse<LoversTask> response) throws Exception {
                                // isSuccesed picks the branch. On failure the server msg is shown
                                // before onFailure, so the view has the reason before it finishes
                                // its failure handling.
                                if (response.isSuccesed()) {
                                    getView().showLoversTask(response.data);
                                    getView().onSuccess();
                                } else {
                                    getView().showMsg(response.msg);
                                    getView().onFailure();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }

                            public void handleError(Throwable e) throws Exception {
                                L.e("getLoversTask error:", e);
                                getView().onFailure();
                            }
                        })
        );
    }

    /**
     * Unlike the other requests, this one sends only the lover id and no account token.
     */
    public void getLoversHistoryTask(String loverId) {
        // Reply handling is identical to getLoversTask. The view therefore cannot tell which of
        // the two requests produced the task it receives.
        addSubscription(
                NetworkClient.getLoversService().getLoversHistoryTask(loverId)
                        .compose(RxSchedulers.<DataResponse<LoversTask>>applySchedulers())
                        .subscribe(new Consumer<DataResponse<LoversTask>>() {
                            @Override
                            public void accept(DataResponse<LoversTask> response) throws Exception {
                                handleResponse(response);
                            }

                            public void handleResponse(DataResponse<LoversTask> response) throws Exception {
                                if (response.isSuccesed()) {
                                    getView().showLoversTask(response.data);
                                    getView().onSuccess();
                                } else {
                                    getView().showMsg(response.msg);
                                    getView().onFailure();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }

                            public void handleError(Throwable e) throws Exception {
                                L.e("getLoversTask error:", e);
                                getView().onFailure();
                            }
                        })
        );
    }

    /**
     * Urges the partner about one task. On success the server's msg text goes to onUrgeSuccess and
     * then onSuccess; no task data is returned to the view.
     */
    public void urgeLovers(String taskid) {
        String token = dataManager.getAccountPref().getToken();

        addSubscription(
                NetworkClient.getLoversService().urge(token, taskid)
                        .compose(RxSchedulers.<SimpleResponse>applySchedulers())
                        .subscribe(new Consumer<SimpleResponse>() {
                            @Override
                            public void accept(SimpleResponse simpleResponse) throws Exception {
                                handleResponse(simpleResponse);
                            }

                            public void handleResponse(SimpleResponse response) throws Exception {
                                if (response.isSuccesed()) {
                                    getView().onUrgeSuccess(response.msg);
                                    getView().onSuccess();
                                } else {
                                    getView().showMsg(response.msg);
                                    getView().onFailure();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }

                            public void handleError(Throwable e) throws Exception {
                                L.e("getLoversTask error:", e);
                                getView().onFailure();
                            }
                        })
        );
    }

    /**
     * Sends a score, passed as a string, for a task. Unlike the other methods, it sets threads
     * inline: the request is subscribed on the io scheduler and observed on the Android main
     * thread.
     */
    public void scoreLovers(String taskid, String score) {
        String token = dataManager.getAccountPref().getToken();

        addSubscription(
                NetworkClient.getLoversService().score(token, taskid, score)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<DataResponse<LoversTask>>() {

                            @Override
                            public void accept(DataResponse<LoversTask> response) throws Exception {
                                handleResponse(response);
                            }

                            public void handleResponse(DataResponse<LoversTask> response) throws Exception {
                                // Success only pushes the returned task to the view and calls
                                // neither onSuccess nor onFailure; only the failure branches
                                // report completion.
                                if (response.isSuccesed()) {
                                    getView().showLoversTask(response.data);
                                } else {
                                    getView().showMsg(response.msg);
                                    getView().onFailure();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }

                            public void handleError(Throwable e) throws Exception {
                                L.e("getLoversTask error:", e);
                                getView().onFailure();
                            }
                        })
        );
    }
}
