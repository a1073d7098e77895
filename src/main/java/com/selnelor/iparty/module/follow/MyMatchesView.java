/*
 * View contract for the match list: the presenter hands it the matches and calls stopRefreshing
 * when a load ends.
 */
package com.selnelor.iparty.module.follow;

import com.selnelor.iparty.base.mvp.MvpView;
import com.selnelor.iparty.model.entities.MyMatch;

import java.util.List;

public interface MyMatchesView extends MvpView {
    void showMatches(List<MyMatch> matches);

    void stopRefreshing();
}
