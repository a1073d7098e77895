package com.selnelor.iparty.module.me.vip;

import com.selnelor.iparty.base.mvp.MvpView;

/**
 * The three VIP screens share it as their view type; VipPresenter reports billing answers here.
 */
public interface MyVipView extends MvpView {

    void showMsg(String message);

    void vipInfoResult(String error);
}
