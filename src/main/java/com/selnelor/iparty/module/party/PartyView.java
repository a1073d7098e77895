package com.selnelor.iparty.module.party;

import com.selnelor.iparty.base.mvp.MvpView;
import com.selnelor.iparty.model.entities.Advert;
import com.selnelor.iparty.model.entities.ShareData;
import com.selnelor.iparty.model.response.PartyListResponse;

import java.util.List;

/**
 * View contract extending MvpView. Every method pushes a result to the screen and returns nothing.
 */
public interface PartyView extends MvpView {

    void showMessage(int code, String notice);

    void showPartyStatus(int code);

    void showPartyListPage(PartyListResponse partyListResponse, boolean update);

    void showPartyList(PartyListResponse partyListResponse, int status);

    void showBanners(List<Advert> adverts);

    void showSubject(String subject);

    void showNotice(String notice);

    void showEmpty();

    void showError(String msg);

    void hideProgress();

    void showShareDialog(ShareData shareData);

    void showJoinResult(String partyId, int result);

    void onRefreshDone();
}
