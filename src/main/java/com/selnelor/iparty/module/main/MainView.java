/*
 * Callbacks MainPresenter sends to the main screen: messages with their error code, and a party
 * still to be rated.
 */
package com.selnelor.iparty.module.main;

import com.selnelor.iparty.base.mvp.MvpView;
import com.selnelor.iparty.model.entities.PartyRate;

/**
 * The main screen as MainPresenter sees it.
 */
public interface MainView extends MvpView {

    void showMsg(int error, String msg);

    /**
     * A past party whose users are still to be rated.
     */
    void showPartyRate(PartyRate partyRate);
}
