/*
 * Sends edits of the user's profile to the server and reports the outcome to an UpdateInfoView.
 * Each update method skips empty input, builds a map of the user id plus one field, and passes it
 * to updateUserInfo. updateUserInfo posts the map with the session token, stores the returned User
 * on success, and registers the request through addDisposable.
 */
package com.selnelor.iparty.module.me;

import android.text.TextUtils;

import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.UserInfoResponse;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.L;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ModifyInfoPresenter extends BasePresenter<UpdateInfoView> {

    DataManager dataManager;

    public ModifyInfoPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }


    /**
     * params is posted as given. Each update method below puts "userid" and exactly one field into
     * it.
     */
    public void updateUserInfo(Map<String, String> params) {

        String token = dataManager.getAccountPref().getToken();

        String uid = dataManager.getAccountPref().getUID();

        Disposable userInfoDisp = NetworkClient.getAPIservice().updateUserInfo(token, params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<UserInfoResponse>() {
                    @Override
                    public void accept(UserInfoResponse userInfoResponse) throws Exception {
                        handleResponse(userInfoResponse);

                    }

                    public void handleResponse(UserInfoResponse resp) throws Exception {
                        if (resp.isSuccesed()) {

                            // A successful response without userinfo skips the save but still
                            // reports onSuccess.
                            User user = resp.userinfo;
                            if (user != null) {
                                user.save();
                            }

                            getView().onSuccess();
                        } else {
                            // A response that is not successful counts as a failure; nothing is
                            // saved.
                            getView().onFailure();
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    // Network errors are logged and reported as onFailure only while a view is
                    // attached.
                    public void handleError(Throwable error) throws Exception {
                        L.e("updateUserInfo edrror :", error);
                        if (isViewAttached()) {
                            getView().onFailure();
                        }
                    }
                });

        addDisposable(userInfoDisp);

    }

    public void updateNickname(String nickname) {

        // TextUtils.isEmpty treats both null and "" as empty, so either sends no request and the
        // view gets no callback. A string of spaces is not empty and is sent.
        if (!TextUtils.isEmpty(nickname)) {
            String uid = dataManager.getAccountPref().getUID();
            Map<String, String> params = new HashMap<>();
            params.put("userid", uid);
            params.put("nickname", nickname);
            updateUserInfo(params);
        }
    }


    /**
     * Same shape as updateNickname, with the "career" key.
     */
    public void updateCareer(String career) {

        if (!TextUtils.isEmpty(career)) {
            String uid = dataManager.getAccountPref().getUID();
            Map<String, String> params = new HashMap<>();
            params.put("userid", uid);
            params.put("career", career);
            updateUserInfo(params);
        }
    }

    /**
     * Same shape, with the "company" key.
     */
    public void updateCompany(String company) {

        if (!TextUtils.isEmpty(company)) {
            String uid = dataManager.getAccountPref().getUID();
            Map<String, String> params = new HashMap<>();
            params.put("userid", uid);
            params.put("company", company);
            updateUserInfo(params);
        }
    }

    /**
     * Same shape, with the "school" key.
     */
    public void updateSchool(String school) {

        if (!TextUtils.isEmpty(school)) {
            String uid = dataManager.getAccountPref().getUID();
            Map<String, String> params = new HashMap<>();
            params.put("userid", uid);
            params.put("school", school);
            updateUserInfo(params);
        }
    }


}
