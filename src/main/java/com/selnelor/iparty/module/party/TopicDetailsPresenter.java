/*
 * Each request takes the saved token, runs through RxSchedulers and is registered with
 * addDisposable; results reach the view only while it is attached. loadTopicInfo stores the topic
 * and city ids, which addComment and the reload after any comment change reuse, so it has to run
 * before a comment is added. Network errors are logged and reported as onFailure.
 */
package com.selnelor.iparty.module.party;

import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.SimpleResponse;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.L;

import javax.inject.Inject;

/**
 * Loads a topic with its comments, and adds or deletes comments. After a comment changes, the
 * topic is loaded again so the list shows the server's comments.
 */
public class TopicDetailsPresenter extends BasePresenter<TopicDetailsView> {
    private final DataManager dataManager;
    /**
     * 0 until loadTopicInfo has run, and an addComment before that would send 0.
     */
    private int topicId;
    private int cityId;

    @Inject
    public TopicDetailsPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void loadTopicInfo(int topicId, int cityId) {
        this.topicId = topicId;
        this.cityId = cityId;
        String token = dataManager.getAccountPref().getToken();
        addDisposable(NetworkClient.getTopicService().getTopicInfo(token, topicId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(topicInfo -> {
                    // A response arriving after the view detached is ignored.
                    if (!isViewAttached()) return;
                    if (topicInfo.isSuccesed()) {
                        getView().showTopicInfo(topicInfo);
                    } else {
                        getView().onFailure();
                    }
                }, this::onError));
    }

    public void addComment(String content) {
        String token = dataManager.getAccountPref().getToken();
        addDisposable(NetworkClient.getTopicService().addComment(token, topicId, content)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onCommentChanged, this::onError));
    }

    public void deleteComment(String commentId) {
        String token = dataManager.getAccountPref().getToken();
        addDisposable(NetworkClient.getTopicService().deleteComment(token, commentId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onCommentChanged, this::onError));
    }

    private void onCommentChanged(SimpleResponse response) {
        if (!isViewAttached()) return;
        if (response.isSuccesed()) {
            getView().onSuccess();
            // The reload repeats the last loadTopicInfo call, so the view gets onSuccess first and
            // showTopicInfo with the server's comments afterwards.
            loadTopicInfo(topicId, cityId);
        } else {
            getView().onFailure();
        }
    }

    /**
     * Shared error path for all three requests; the error is logged even when no view is attached.
     */
    private void onError(Throwable throwable) {
        L.e("topic error", throwable);
        if (isViewAttached()) {
            getView().onFailure();
        }
    }
}
