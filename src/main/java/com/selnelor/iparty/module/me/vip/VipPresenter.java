package com.selnelor.iparty.module.me.vip;

import com.example.billing.BillingClient;
import com.selnelor.iparty.base.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Each of the four actions asks the billing service. Its answer reaches the view on the main
 * thread, after the screen's onCreate has attached it; an unpaid answer is shown as a message.
 */
public class VipPresenter extends BasePresenter<MyVipView> {
    private static final String UNPAID = "尚未开通付费服务";

    public void loadVipInfo(){
        askBilling("vip_info");
    }

    public void charge(){
        askBilling("vip_charge");
    }

    public void buy() {
        askBilling("vip_upgrade");
    }

    public void loadGifts() {
        askBilling("vip_gifts");
    }

    private void askBilling(String productId) {
        BillingClient.getInstance().purchase(productId, new BillingClient.PurchaseListener() {
            @Override
            public void onPurchaseResult(String id, int result) {
                addDisposable(Observable.just(result).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer answer) throws Exception {
                                if (isViewAttached() && answer != BillingClient.PAID) {
                                    getView().vipInfoResult(UNPAID);
                                    getView().showMsg(UNPAID);
                                }
                            }
                        }));
            }
        });
    }
}
