/*
 * Loads interactive party tasks for an InteractTaskView through three server requests: initial,
 * next and info. Each reads the account token from DataManager, shows a toast and sends nothing
 * when JUtils.isNetWorkAvilable() returns false, and hands a successful reply's data to the view's
 * showTask. Unsuccessful replies and request errors reach neither the view nor the log, so the
 * view only ever changes on success.
 */
package com.selnelor.iparty.module.game;

import android.content.Context;

import com.jude.utils.JUtils;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.PartyTaskResponse;
import com.selnelor.iparty.rx.RxSchedulers;

import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class TaskPresenter extends BasePresenter<InteractTaskView> {
    /**
     * Supplies the token for every request.
     */
    DataManager dataManager;

    /**
     * Read only for the no-connection toast string.
     */
    private final Context context;

    @Inject
    public TaskPresenter(DataManager dataManager, Context context) {
        this.dataManager = dataManager;
        this.context = context;
    }

    /**
     * When JUtils.isNetWorkAvilable() returns false, a toast is shown and no request is sent.
     */
    public void loadNextTask(final int partyId) {
        if(!JUtils.isNetWorkAvilable()){
            getView().showToast(context.getString(R.string.error_network_no_connect));
        }else {

            String token = dataManager.getAccountPref().getToken();
            NetworkClient.getPartyAPIService().getPartyTaskNext(token, partyId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Consumer<PartyTaskResponse>() {
                        @Override
                        public void accept(PartyTaskResponse response) throws Exception {
                            // A reply without the success flag leads to no showTask call and no
                            // message.
                            if (response.isSuccesed()) {
                                getView().showTask(response.data);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Errors are swallowed: nothing is logged and the view is not called.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }

    /**
     * Follows the same flow as loadNextTask against the task-info request. Both deliver through
     * showTask, so the view cannot tell which request produced the data.
     */
    public void loadTaskInfo(final int partyId) {
        if(!JUtils.isNetWorkAvilable()){
            getView().showToast(context.getString(R.string.error_network_no_connect));
        }else {

            String token = dataManager.getAccountPref().getToken();
            NetworkClient.getPartyAPIService().getPartyTaskInfo(token, partyId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Consumer<PartyTaskResponse>() {
                        @Override
                        public void accept(PartyTaskResponse response) throws Exception {
                            if (response.isSuccesed()) {
                                getView().showTask(response.data);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }

    /**
     * Asks the server for the first task for this party and game type. The result goes through the
     * same showTask as the next-task and task-info loads.
     */
    public void initTask(int partyId, int gameType) {
        if(!JUtils.isNetWorkAvilable()){
            getView().showToast(context.getString(R.string.error_network_no_connect));
        }else {

            String token = dataManager.getAccountPref().getToken();
            // Unlike the two loaders above, this subscription is registered through
            // addSubscription.
            addSubscription(NetworkClient.getPartyAPIService().getPartyTaskInit(token, partyId, gameType)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Consumer<PartyTaskResponse>() {
                        @Override
                        public void accept(PartyTaskResponse response) throws Exception {
                            if (response.isSuccesed()) {
                                getView().showTask(response.data);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // A failed request leaves the view unchanged, with no toast.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    }));
        }
    }
}
