/*
 * Loads question templates for the current account and reports them to a SelectQuestionView.
 * loadQuesTemplates reads the token through DataManager and requests the templates from the lovers
 * service. A successful response calls showData followed by onSuccess; a failed response or a
 * stream error calls onFailure. The subscription is passed to addDisposable, as in
 * LoversFindPresenter.
 */
package com.selnelor.iparty.module.loves.queslist;

import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.entities.QuesTemplate;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.DataResponse;
import com.selnelor.iparty.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class QuesTemplatePresenter extends BasePresenter<SelectQuestionView> {

    /**
     * Injected through the constructor and used only to read the account token.
     */
    private DataManager dataManager;

    @Inject
    public QuesTemplatePresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void loadQuesTemplates() {
        String token = dataManager.getAccountPref().getToken();
        // The request is subscribed on Schedulers.io(), and results are delivered on the Android
        // main thread so the view can be updated directly.
        Disposable subscription = NetworkClient.getLoversService().
                getQuesTemplate(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataResponse<List<QuesTemplate>>>() {
                    @Override
                    public void accept(DataResponse<List<QuesTemplate>> response) throws Exception {
                        // showData runs before onSuccess, so the view already holds the new list
                        // when success is signalled.
                        if (response.isSuccesed()) {
                            getView().showData(response.data);
                            getView().onSuccess();
                        } else {
                            getView().onFailure();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any thrown error, including a network failure, ends in the same
                        // onFailure call as an unsuccessful response.
                        L.e("getLoversTask error:", throwable);
                        getView().onFailure();
                    }
                });
        addDisposable(subscription);
    }

}
