/*
 * Callbacks through which a presenter drives the lovers screen: messages, the loading dialog,
 * loaded page data and moving to a party.
 */
package com.selnelor.iparty.module.loves;

import com.selnelor.iparty.base.mvp.MvpView;
import com.selnelor.iparty.model.entities.LoversMainData;

public interface LoversMainView extends MvpView {
    /**
     * 展示一些信息
     */
    void showMessage(String message);

    /**
     * 加载框
     */
    void showLoading(String message);

    /**
     * 隐藏加载框
     */
    void hideLoading();

    /**
     * 展示页面
     */
    void showMainData(LoversMainData data);

    void navigateToParty(int partyId);
}
