/*
 * Callbacks the presenter uses to deliver the loaded profile, follow and unfollow results,
 * messages and failures to the profile screen.
 */
package com.selnelor.iparty.module.person;

import com.selnelor.iparty.base.mvp.MvpView;
import com.selnelor.iparty.model.entities.UserProfile;

public interface  PersonDetailsView extends MvpView {

    void onFailure();

    void showPersonDetails(UserProfile friendProfile);

    void showMsg(int code, String msg);

    void onFansSuccess();

    void onCancelFansSuccess();
}
