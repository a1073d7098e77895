/*
 * Callbacks that FriendListPresenter uses to deliver the friend list, the user's own profile, a
 * newly set signature and load errors to the screen.
 */
package com.selnelor.iparty.module.friends;

import com.selnelor.iparty.base.mvp.MvpView;
import com.selnelor.iparty.model.entities.FriendCircle;
import com.selnelor.iparty.model.entities.MyInfo;

import java.util.List;

public interface FriendListView extends MvpView {

    void showFriends(List<FriendCircle> friends);
    void showMyInfo(MyInfo myInfo);
    void showSignature(String signature);
    /**
     * FriendListPresenter calls this only when the signature request throws, passing false and -2.
     */
    void onSignatureResult(boolean flag, int error);
    void showLoadError();
}
