/*
 * Lists the callbacks a party screen implements. Through them a presenter pushes city information,
 * paged or selected party lists, banner adverts, subject and notice text and the empty state. The
 * presenter also uses them to show or hide progress, open a share dialog, report a join outcome
 * with a message and code, and signal that a refresh has finished.
 */
package com.selnelor.iparty.module.party;

import com.selnelor.iparty.base.mvp.MvpView;
import com.selnelor.iparty.model.entities.Advert;
import com.selnelor.iparty.model.entities.ShareData;
import com.selnelor.iparty.model.response.PartyListResponse;

import java.util.List;

public interface PartyView extends MvpView {

    void showMessage(int cityId, String cityName);

    void setLocatedCityId(int cityId);

    void showPartyListPage(PartyListResponse partyListResponse, boolean update);

    void showPartyList(PartyListResponse partyListResponse, int partyId);

    void showBanners(List<Advert> adverts);

    void showSubject(String subject);

    void showNotice(String notice);

    void showEmpty();

    void showProgress(String message);

    void hideProgress();

    void showShareDialog(ShareData shareData);

    void showJoinResult(String message, int code);

    void onRefreshDone();
}
