package com.selnelor.iparty.module.me.vip;

import com.selnelor.iparty.base.mvp.BasePresenter;

/**
 * Each of the four actions returns without doing anything.
 */
public class VipPresenter extends BasePresenter<MyVipView> {


    public void loadVipInfo(){

    }

    public void charge(){

    }

    public void buy() {

    }

    public void loadGifts() {

    }
}
