/*
 * Callbacks for the party list: a loaded list to show, or a failed load.
 */
package com.selnelor.iparty.module.me;

import com.selnelor.iparty.base.mvp.MvpView;
import com.selnelor.iparty.model.entities.MyParty;

import java.util.List;

public interface MyPartiesView extends MvpView {

    void showMyPartyList(List<MyParty> partyList);

    void onFailure();
}
