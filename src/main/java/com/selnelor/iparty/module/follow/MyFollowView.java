/*
 * View contract for the follow list: the presenter hands it the list and calls stopRefreshing when
 * a load ends.
 */
package com.selnelor.iparty.module.follow;

import com.selnelor.iparty.base.mvp.MvpView;
import com.selnelor.iparty.model.entities.MyFollow;

import java.util.List;

public interface MyFollowView extends MvpView {
    void showFollows(List<MyFollow> follows);

    void stopRefreshing();
}
