/*
 * Callbacks of the topic screen; after a successful comment change onSuccess comes first and a
 * fresh showTopicInfo follows.
 */
package com.selnelor.iparty.module.party;

import com.selnelor.iparty.base.mvp.MvpView;
import com.selnelor.iparty.model.entities.TopicInfo;

/**
 * What TopicDetailsPresenter calls on the topic screen: the topic with its comments, and the
 * outcome of adding or deleting a comment.
 */
public interface TopicDetailsView extends MvpView {
    void showTopicInfo(TopicInfo topicInfo);

    void onSuccess();

    void onFailure();
}
