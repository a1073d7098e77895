package com.selnelor.iparty.module.me.vip;

import com.selnelor.iparty.base.mvp.MvpView;

/**
 * Adds nothing to MvpView. The three VIP screens share it as their view type.
 */
public interface MyVipView extends MvpView {

}
