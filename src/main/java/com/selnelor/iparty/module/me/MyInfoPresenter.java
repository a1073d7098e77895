/*
 * Handles edits to the signed-in user's profile. uploadAvatar fetches an upload token and then
 * uploads the picture file. With the resulting url it updates the stored preference and the local
 * User record, and it broadcasts a UserAvatarEvent. Each update method builds a map of the user id
 * plus one or two fields and passes it to updateUserInfo, which posts it with the session token.
 * Both flows read the token and user id from AccountPreference at call time and report back
 * through the view's onSuccess or onFailure.
 */
package com.selnelor.iparty.module.me;

import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.model.event.UserAvatarEvent;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.QiniuTokenResponse;
import com.selnelor.iparty.model.response.UserInfoResponse;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.DateUtil;
import com.selnelor.iparty.utils.L;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MyInfoPresenter extends BasePresenter<MyInfoView> {

    /**
     * Source of the session token, the user id and the cached avatar; the values are read per
     * request and not kept in this class.
     */
    AccountPreference accountPreference;
    /**
     * Used here only for its upload manager, in uploadFile.
     */
    DataManager dataManager;

    public MyInfoPresenter(AccountPreference accountPreference, DataManager dataManager) {
        this.accountPreference = accountPreference;
        this.dataManager = dataManager;
    }

    /**
     * The two steps are chained with flatMap, so the file upload starts only after a token
     * response has arrived.
     */
    public void uploadAvatar(final String avatarPath) {
        getView().showProgressDialog("正在上传头像");

        // Token and uid are captured before subscribing, so the upload key uses the user id as of
        // this call.
        final String token = accountPreference.getToken();
        final String uid = accountPreference.getUID();
        NetworkClient.getAPIservice().getQiniuToken(token)
                .flatMap(new Function<QiniuTokenResponse, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(QiniuTokenResponse response) throws Exception {
                        // response.url becomes the prefix of the emitted url, and response.token
                        // authorizes the put.
                        return uploadFile(avatarPath, uid, response.url, response.token);
                    }
                })
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String avatar) throws Exception {
                        // On success the new url is written in order to the preferences, then the
                        // local User row, then the view and an event for other listeners.
                        accountPreference.setAvater(avatar);

                        User user = User.getUser(accountPreference.getUID());
                        user.avatar = avatar;
                        user.save();

                        // The view may have detached before the upload finished, so it is checked
                        // first; the event is posted either way.
                        if (isViewAttached()) getView().onSuccess();
                        EventBus.getDefault().post(new UserAvatarEvent(true, avatar));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure in either step, the token request or the upload, ends up here.
                        L.e("updateUserInfo error:", throwable);
                        if (isViewAttached()) getView().onFailure();
                    }
                });
    }

    /**
     * Wraps the callback-based upload in an Observable that emits one url and completes, or
     * errors. Nothing is uploaded until subscription, and each subscription starts a new upload.
     */
    private Observable<String> uploadFile(final String filePath, final String uid, final String domain, final String token) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                File file = new File(filePath);
                L.d(file.getAbsolutePath());
                long time = System.currentTimeMillis();
                // For uid 42 the key is user/h/42/, then DateUtil's string for today, then the
                // current millisecond count and .jpg, so two uploads on the same day differ only
                // in the timestamp part.
                String key = "user/h/" + uid + "/" + DateUtil.getStringToday() + "/" + time + ".jpg";
                // The progress handler does nothing and the cancellation signal always answers
                // false, so this side never asks for the upload to be cancelled.
                UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                    }
                }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return false;
                    }
                });
                // domain and key are later joined with no separator, so the url from the token
                // response must already end where the key begins.
                dataManager.getUploadManager().put(file, key, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // A failed upload stored no file, so it ends the stream with an error.
                        if (!info.isOK()) {
                            // info.error carries the upload's error text into the error consumer
                            // in uploadAvatar.
                            e.onError(new Exception(info.error));
                            return;
                        }
                        // emits the full url of the uploaded file
                        e.onNext(domain + key);
                        // Completing right after the single onNext makes this a one-value stream.
                        e.onComplete();
                    }
                }, options);
            }
        });
    }

    /**
     * Sends a partial profile update. The map carries "userid" plus only the fields being changed.
     * On success, any returned user is saved locally. A non-success response or an error calls
     * onFailure.
     */
    private void updateUserInfo(Map<String, String> map) {
        // The token is read on each call, so a refreshed session is picked up by the next update.
        final String token = accountPreference.getToken();

        Disposable disposable = NetworkClient.getAPIservice().updateUserInfo(token, map)
                .compose(RxSchedulers.<UserInfoResponse>applySchedulers())
                .subscribe(new Consumer<UserInfoResponse>() {
                    @Override
                    public void accept(UserInfoResponse response) throws Exception {
                        if (response.isSuccesed()) {
                            User user = response.userinfo;
                            // The server may leave userinfo out; then nothing is saved locally,
                            // but the view still gets onSuccess.
                            if (user != null) {
                                user.save();
                            }
                            getView().onSuccess();
                        } else {
                            getView().onFailure();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("updateUserInfo error:", throwable);
                        getView().onFailure();
                    }
                });

        // The subscription is passed to the base presenter's addDisposable.
        addDisposable(disposable);
    }

    public void updateBirth(String birth) {

        // An empty or null birth sends nothing and calls no view method, so the screen gets no
        // failure callback either.
        if (!TextUtils.isEmpty(birth)) {
            String uid = accountPreference.getUID();

            Map<String, String> map = new HashMap<>();
            map.put("userid", uid);
            map.put("birth", String.valueOf(birth));

            updateUserInfo(map);
        }

    }

    public void updateHeight(String height) {

        // A height of "0" counts as unset: both updateHeight("0") and updateHeight("") return
        // without a request.
        if (!TextUtils.isEmpty(height) && !height.equals("0")) {
            String uid = accountPreference.getUID();

            Map<String, String> map = new HashMap<>();
            map.put("userid", uid);
            map.put("height", String.valueOf(height));

            updateUserInfo(map);
        }
    }

    public void updateSexAndHeight(String sex, String height) {
        // Sex is required and height is optional. With sex "1" and height "0" the map holds only
        // userid and sex; with height "170" it also carries height.
        if (!TextUtils.isEmpty(sex)) {
            String uid = accountPreference.getUID();

            Map<String, String> map = new HashMap<>();
            map.put("userid", uid);
            if (!"0".equals(height)) {
                map.put("height", height);
            }
            map.put("sex", sex);

            updateUserInfo(map);
        }
    }

    /**
     * There is no check here: any education value, even an empty one, is sent as it is.
     */
    public void updateEducation(String education){
        String uid = accountPreference.getUID();

        Map<String, String> map = new HashMap<>();
        map.put("userid", uid);
        map.put("education", education);

        updateUserInfo(map);
    }

    /**
     * Like updateEducation, any hometown value is sent unchecked.
     */
    public void updateHometown(String hometown){
        String uid = accountPreference.getUID();

        Map<String, String> map = new HashMap<>();
        map.put("userid", uid);
        map.put("hometown", hometown);

        updateUserInfo(map);
    }

}
