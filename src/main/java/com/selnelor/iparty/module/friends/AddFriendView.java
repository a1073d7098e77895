/*
 * View contract for the friend search: the search result, a progress dialog the presenter opens
 * and closes around work, short messages, and a failure callback.
 */
package com.selnelor.iparty.module.friends;

import com.selnelor.iparty.base.mvp.MvpView;
import com.selnelor.iparty.model.entities.FriendProfile;

public interface AddFriendView extends MvpView {
    void showSearchFriendInfo(FriendProfile friendProfile);

    void showProgressDialog(String message);

    void dismissProgressDialog();

    void showMsg(String msg);

    void onFailure();
}
