/*
 * Runs the add-friend screen's three server calls and routes each result to the attached
 * AddFriendView: search by mobile number, send a friend request, and confirm an incoming request.
 * Each call reads the session token from the account preference, sends it with the request and
 * subscribes through the shared scheduler transform. The search and send subscriptions are
 * registered through addDisposable. On success the confirmation updates the locally stored
 * AddFriendMsg instead of the view.
 */
package com.selnelor.iparty.module.friends;

import android.content.Context;

import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.db.AddFriendMsg;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.SearchFriendResponse;
import com.selnelor.iparty.model.response.SimpleResponse;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.L;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class AddFriendPresenter extends BasePresenter<AddFriendView> {

    DataManager dataManager;
    Context context;

    public AddFriendPresenter(DataManager dataManager, Context context) {
        this.dataManager = dataManager;
        this.context = context;
    }

    /**
     * Only a successful response shows the result. An unsuccessful result produces no view call, and
     * an error shows a message.
     */
    public void searchFriend(String mobile) {
        // The token is read on every call rather than cached, so each request carries the token
        // current at that moment.
        String token = dataManager.getAccountPref().getToken();
        Disposable disposable = NetworkClient.getFriendAPIService().searchFriend(token, mobile)
                .compose(RxSchedulers.<SearchFriendResponse>applySchedulers())
                .subscribe(new Consumer<SearchFriendResponse>() {
                    @Override
                    public void accept(SearchFriendResponse searchFriendResponse) throws Exception {
                        if (searchFriendResponse.isSuccesed()) {
                            getView().showSearchFriendInfo(searchFriendResponse.friendProfile);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("searchFriend ,error :", throwable);
                        getView().showMsg("请求错误");
                    }
                });

        addDisposable(disposable);
    }

    public void addFriend(String userId) {
        // The progress dialog opens before the request is built, and the response consumer
        // dismisses it when a view is still attached.
        getView().showProgressDialog("正在添加");
        String token = dataManager.getAccountPref().getToken();
        // The text sent with the invitation comes from the msg_notify_add_friend string resource,
        // which is why the presenter keeps a Context.
        Disposable disposable = NetworkClient.getFriendAPIService().addFriend(token, userId, "", context.getString(R.string.msg_notify_add_friend))
                .compose(RxSchedulers.<SimpleResponse>applySchedulers())
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        if (isViewAttached()) {
                            getView().dismissProgressDialog();
                        }
                        // A response marked unsuccessful reaches the view twice: onFailure lets
                        // the screen react, then a failure message is shown.
                        if (simpleResponse.isSuccesed()) {
                            getView().showMsg("添加消息已经发出");
                        } else {
                            getView().onFailure();
                            getView().showMsg("添加失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("addFriend ,error :", throwable);
                        if (isViewAttached()) {
                            getView().onFailure();
                            getView().showMsg("请求错误");
                        }
                    }
                });

        addDisposable(disposable);
    }

    /**
     * Accepts the incoming request identified by msg.userid; msg is final because the success
     * consumer reads its time later.
     */
    public void confirmAddFriend(final AddFriendMsg msg) {
        String token = dataManager.getAccountPref().getToken();
        NetworkClient.getFriendAPIService().confirmAddFriend(token, msg.userid, 1)
                .compose(RxSchedulers.<SimpleResponse>applySchedulers())
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        if (simpleResponse.isSuccesed()) {
                            // The stored message is fetched again by its time value and marked
                            // read, so the local record changes only after the server confirms the
                            // acceptance.
                            AddFriendMsg message = AddFriendMsg.getMessage(msg.time);
                            message.isRead = true;
                            message.save();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("confirmAddFriend ,error :", throwable);
                        if (isViewAttached()) {
                            getView().showMsg("请求错误");
                        }
                    }
                });
    }

}
