/*
 * Issues friend-related network requests for a person details screen and reports the results to
 * the attached PersonDetailsView. Every public method has the same shape: read the token from the
 * DataManager's account preference, call the friend API service, pass the stream through
 * RxSchedulers.applySchedulers, then route the response or error through anonymous consumers to a
 * view callback. Results arrive asynchronously, so getView() is read when a response lands, not
 * when the request is issued. cancelFriend and moveToBlacklist hand their subscription to
 * BasePresenter through addDisposable; the other two keep no reference to theirs.
 */
package com.selnelor.iparty.module.person;

import android.support.annotation.NonNull;

import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.FriendInfoResponse;
import com.selnelor.iparty.model.response.SimpleResponse;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.L;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class PersonDetailsPresenter extends BasePresenter<PersonDetailsView> {

    /**
     * The only source of the account token in this presenter; the constructor sets it once.
     */
    private DataManager dataManager;

    public PersonDetailsPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Fetches a profile and passes its friendProfile to showPersonDetails only when the response
     * reports success. An unsuccessful response or a thrown error leaves the view untouched.
     */
    public void loadPersonDetails(String friendId) {
        String token = "";
        // Only a logged-in account contributes its token; otherwise the request goes out with the
        // initial value assigned just above.
        if (dataManager.getAccountPref().isLogin()){
            token = dataManager.getAccountPref().getToken();
        }
        NetworkClient.getFriendAPIService()
                .getFriendInfo(token, friendId)
                .compose(RxSchedulers.<FriendInfoResponse>applySchedulers())
                .subscribe(new Consumer<FriendInfoResponse>() {
                    @Override
                    public void accept(@NonNull FriendInfoResponse friendInfoResponse) throws Exception {
                        handleResponse(friendInfoResponse);
                    }

                    void handleResponse(@NonNull FriendInfoResponse response) throws Exception{
                        if(response.isSuccesed()) {
                            getView().showPersonDetails(response.friendProfile);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        handleError(throwable);
                    }
                    
                    void handleError(@NonNull Throwable t) throws Exception{
                    }
                });
    }

    /**
     * Follows the target person, reading the token without the isLogin check the other methods
     * make. Success calls onFansSuccess and an unsuccessful response calls onFailure. A thrown
     * error is only logged, so in that case the view gets no callback.
     */
    public void addFriend(String friendId){
        String token = dataManager.getAccountPref().getToken();

        NetworkClient.getFriendAPIService()
                .addFans(token, friendId)
                .compose(RxSchedulers.<SimpleResponse>applySchedulers())
                .subscribe(new Consumer<SimpleResponse>(){

                    @Override
                    public void accept(@NonNull SimpleResponse simpleResponse) throws Exception {
                        handleResponse(simpleResponse);
                    }

                    void handleResponse(@NonNull SimpleResponse response) throws Exception{
                        if (response.isSuccesed()){
                            getView().onFansSuccess();
                        } else {
                            getView().onFailure();
                        }
                    }
                },new Consumer<Throwable>(){
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    void handleError(@NonNull Throwable t) throws Exception{
                        L.e(t.toString());
                    }
                });
    }

    /**
     * Unfollows the target person. Both an unsuccessful response and a thrown error end in
     * onFailure, and the error is also logged.
     */
    public void cancelFriend(String friendId){
        String token = "";
        if (dataManager.getAccountPref().isLogin()){
            token = dataManager.getAccountPref().getToken();
        }
        Disposable disposable = NetworkClient.getFriendAPIService()
                .cancelFans(token, friendId)
                .compose(RxSchedulers.<SimpleResponse>applySchedulers())
                .subscribe(new Consumer<SimpleResponse>(){

                    @Override
                    public void accept(@NonNull SimpleResponse simpleResponse) throws Exception {
                        handleResponse(simpleResponse);
                    }

                    void handleResponse(@NonNull SimpleResponse response) throws Exception{
                        if (response.isSuccesed()){
                            getView().onCancelFansSuccess();
                        }else {
                            getView().onFailure();
                        }
                    }
                },new Consumer<Throwable>(){
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    void handleError(@NonNull Throwable t) throws Exception{
                        getView().onFailure();
                        L.e(t.toString());
                    }
                });
        // The subscription is handed to BasePresenter, whose addDisposable governs how long it
        // lives relative to the view.
        addDisposable(disposable);
    }

    /**
     * Blocks the target person and reports both outcomes through showMsg with the response's error
     * code. On success a fixed confirmation text replaces the server's msg. A thrown error is only
     * logged and reaches no view callback.
     */
    public void moveToBlacklist(String friendId){

        String token = "";
        if (dataManager.getAccountPref().isLogin()){
            token = dataManager.getAccountPref().getToken();
        }
        Disposable disposable = NetworkClient.getFriendAPIService()
                .moveToBlack(token, friendId)
                .compose(RxSchedulers.<SimpleResponse>applySchedulers())
                .subscribe(new Consumer<SimpleResponse>(){

                    @Override
                    public void accept(@NonNull SimpleResponse simpleResponse) throws Exception {
                        handleResponse(simpleResponse);
                    }

                    void handleResponse(@NonNull SimpleResponse response) throws Exception{
                        if (response.isSuccesed()){
                            getView().showMsg(response.error, "已拉入黑名单");
                        }else {
                            getView().showMsg(response.error, response.msg);
                        }
                    }
                },new Consumer<Throwable>(){

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    void handleError(@NonNull Throwable t) throws Exception{
                        L.e(t.toString());
                    }
                });
        addDisposable(disposable);
    }


}
