/*
 * Fetches the current user's friend list, own profile and signature update for a FriendListView.
 * Each public method reads the session token from DataManager's account preferences when it is
 * called, starts one network request, and passes the result to the view. Every request's
 * Disposable is handed to the base presenter through addSubscription, so all three share that
 * presenter's subscription bookkeeping. The methods do not depend on each other and may be called
 * in any order.
 */
package com.selnelor.iparty.module.friends;

import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.im.IMHelper;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.entities.FriendCircle;
import com.selnelor.iparty.model.entities.MyInfo;
import com.selnelor.iparty.model.event.EMConnectionEvent;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.FriendListResponse;
import com.selnelor.iparty.model.response.UserInfoResponse;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.L;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FriendListPresenter extends BasePresenter<FriendListView> {
    private DataManager dataManager;
    private IMHelper imHelper;

    public FriendListPresenter(DataManager dataManager, IMHelper imHelper) {
        this.dataManager = dataManager;
        this.imHelper = imHelper;
    }

    public void loadAllFriends() {

        String token = dataManager.getAccountPref().getToken();

        // observeOn makes the map step below run on an io thread. The subscriber's scheduling then
        // comes from RxSchedulers.applySchedulers. The request passes 0L and 0 as its extra
        // arguments.
        Disposable disposable = NetworkClient.getFriendAPIService()
                .getFriendList(token, 0L, 0)
                .observeOn(Schedulers.io())
                .map(new Function<FriendListResponse, List<FriendCircle>>() {@Override
                public List<FriendCircle> apply(FriendListResponse friendListResponse) throws Exception {
                    // Only the friends field of the response reaches the subscriber; the rest of
                    // the response is dropped here.
                    return friendListResponse.friends;
                }
                })
                        .compose(RxSchedulers.<List<FriendCircle>>applySchedulers())
                .subscribe(
                        new Consumer<List<FriendCircle>>() {
                            @Override
                            public void accept(List<FriendCircle> friendCircleList) throws Exception {

                                // A null list causes no view call. An empty list still reaches
                                // showFriends, because the size check accepts zero.
                                if (friendCircleList != null && friendCircleList.size() >= 0) {
                                    getView().showFriends(friendCircleList);
                                }
                            }
                        },

                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                L.e("getAllFriend error", throwable);
                                // The error is always logged, but the view is told only if it is
                                // still attached.
                                if (isViewAttached()) getView().showLoadError();
                            }
                        }
                );
        addSubscription(disposable);
    }

    public void loadMyInfo(){
        String token = dataManager.getAccountPref().getToken();
        Disposable disposable = NetworkClient.getFriendAPIService()
                .getMyInfo(token)
                .compose(RxSchedulers.<MyInfo>applySchedulers())
                .subscribe(
                        new Consumer<MyInfo>() {

                            @Override
                            public void accept(MyInfo myInfo) throws Exception {
                                // A response that arrives but reports failure is shown to the view
                                // the same way as a network error.
                                if (myInfo.isSuccesed()) {
                                    getView().showMyInfo(myInfo);
                                } else {
                                    getView().showLoadError();
                                    // Error code 1001 also posts an EMConnectionEvent built with
                                    // 206 on the default EventBus, for whatever subscribes to it.
                                    if (myInfo.error == 1001) {
                                        EventBus.getDefault().post(new EMConnectionEvent(206));
                                    }
                                }
                            }
                        },

                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                getView().showLoadError();
                            }
                        }
                );
        addSubscription(disposable);
    }

    /**
     * signature is final so the success callback can show the text that was sent, instead of
     * reading it back from the response.
     */
    public void setSignature(final String signature) {
        String token = dataManager.getAccountPref().getToken();

        Disposable disposable = NetworkClient.getAPIservice()
                .setUserSignature(token, signature)
                .compose(RxSchedulers.<UserInfoResponse>applySchedulers())
                .subscribe(new Consumer<UserInfoResponse>() {

                    @Override
                    public void accept(UserInfoResponse userInfoResponse) throws Exception {
                        // A non-success response produces no view call at all. Only a thrown error
                        // reports onSignatureResult(false, -2).
                        if (userInfoResponse.isSuccesed()) {
                            getView().showSignature(signature);
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttached())
                            getView().onSignatureResult(false, -2);
                    }
                });
        addSubscription(disposable);


    }
}
