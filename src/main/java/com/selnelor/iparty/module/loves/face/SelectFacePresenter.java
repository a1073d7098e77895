package com.selnelor.iparty.module.loves.face;

import android.graphics.Bitmap;

import com.orhanobut.logger.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.model.entities.FaceMask;
import com.selnelor.iparty.model.event.UserAvatarEvent;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.FacePlusResponse;
import com.selnelor.iparty.model.response.QiniuTokenResponse;
import com.selnelor.iparty.model.response.UploadFaceModelResponse;
import com.selnelor.iparty.model.response.UploadFaceResponse;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.BitmapHelper;
import com.selnelor.iparty.utils.CompressHelper;
import com.selnelor.iparty.utils.DateUtil;
import com.selnelor.iparty.utils.FileUtil;
import com.selnelor.iparty.utils.L;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Presenter for the face screens: loads masks, uploads a photo and swaps it onto a mask, downloads
 * the result and replaces the avatar. Network failures and non-success responses all end in
 * getView().onError().
 */
public class SelectFacePresenter extends BasePresenter<SelectFaceView> {
    DataManager dataManager;
    AccountPreference accountPref;

    private boolean busy = false;

    public SelectFacePresenter(DataManager dataManager) {
        this.dataManager = dataManager;
        this.accountPref = dataManager.getAccountPref();
    }

    /**
     * Both a non-success response and a transport error reach the view as onError(); on
     * success the response's data goes to the view as it is.
     */
    public void loadFaceMasks(String sex) {
        String token = dataManager.getAccountPref().getToken();
        addDisposable(NetworkClient.getAPIservice().getFacePlusList(token, sex)
                .compose(RxSchedulers.<FacePlusResponse>applySchedulers())
                .subscribe(new Consumer<FacePlusResponse>() {
                    @Override
                    public void accept(FacePlusResponse response) throws Exception {
                        if (response.isSuccesed()) {
                            FaceMask faceMask = response.data;
                            getView().showFaceMasks(faceMask);
                        } else {
                            getView().onError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError();
                    }
                }));
    }

    /**
     * Two requests run in sequence: the photo upload first, and only on success the swap with
     * maskId. A failure in either step reaches the view as onError().
     */
    public void uploadFace(File file, final String maskId) {
        getView().showLoading("正在生成新形象，请耐心等候");
        String token = dataManager.getAccountPref().getToken();
        // The parameter is replaced by the compressed output, so the request body carries the
        // compressed file, not the one passed in.
        file = CompressHelper.getDefault(XApp.getInstance()).compressToFile(file);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        addDisposable(NetworkClient.getAPIservice().uploadFace(token, requestFile)
                .compose(RxSchedulers.<UploadFaceResponse>applySchedulers())
                .subscribe(new Consumer<UploadFaceResponse>() {
                    @Override
                    public void accept(UploadFaceResponse response) throws Exception {
                        if (response.isSuccesed()) {
                            swapFace(maskId);
                        } else {
                            getView().onError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError();
                    }
                }));
    }

    /**
     * On success the response's top-level msg is copied into data, so the view gets the message
     * together with the result.
     */
    public void swapFace(String faceId) {
        String token = accountPref.getToken();
        addDisposable(NetworkClient.getAPIservice().swap(token, faceId)
                .compose(RxSchedulers.<UploadFaceModelResponse>applySchedulers())
                .subscribe(new Consumer<UploadFaceModelResponse>() {
                    @Override
                    public void accept(UploadFaceModelResponse response) throws Exception {
                        if (response.isSuccesed()) {
                            // Guards only the msg copy; a null data is still passed to
                            // onFaceModelReady.
                            if (response.data != null) {
                                response.data.msg = response.msg;
                            }
                            getView().onFaceModelReady(response.data);
                        } else {
                            getView().onError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError();
                    }
                }));
    }

    /**
     * The response body is written to a new temp image off the main thread; the view is updated on
     * the main thread. Like the other requests it is disposed when the view detaches.
     */
    public void downloadPic(String url) {
        addDisposable(NetworkClient.getAPIservice().downloadPicFromNet(url)
                .subscribeOn(Schedulers.newThread())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody responseBody) throws Exception {
                        File file = BitmapHelper.createTempImage();
                        return FileUtil.saveToFile(responseBody.byteStream(), file);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        // A null file is ignored without telling the view; only errors reach
                        // onError().
                        if (file != null) {
                            // The bitmap is decoded here only to log its width and height.
                            Bitmap bitmap = BitmapHelper.getBitmap(file);
                            Logger.d("bitmap w =" + bitmap.getWidth() + ",bitmap h =" + bitmap.getHeight());
                            getView().showFaceFile(file);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError();
                    }
                }));
    }

    /**
     * First fetches an upload token, then uploads the file under a generated key. On success the
     * URL is stored in preferences and in the local User row, then the view and EventBus listeners
     * are notified. Errors are logged and reach the view as onError().
     */
    public void updateAvatar(final String avatarPath) {
        getView().showLoading("正在上传头像");

        String token = accountPref.getToken();
        final String uid = accountPref.getUID();

        NetworkClient.getAPIservice().getQiniuToken(token)
                .flatMap(new Function<QiniuTokenResponse, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(QiniuTokenResponse response) throws Exception {
                        // response.url becomes the prefix that the object key is appended to when
                        // the public URL is built.
                        return uploadToQiniu(avatarPath, uid, response.url, response.token);
                    }
                })
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String avatar) throws Exception {
                        accountPref.setAvater(avatar);

                        //update local user table.
                        User user = User.getUser(accountPref.getUID());
                        user.avatar = avatar;
                        user.save();

                        // The upload also finishes once the screen is gone (e.g. rotated); the view is
                        // told only while attached.
                        if (isViewAttached())
                            getView().onFinish();
                        // Posted last, so listeners run after preferences and the User row already
                        // hold the new URL.
                        EventBus.getDefault().post(new UserAvatarEvent(true, avatar));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("updateUserInfo error:", throwable);
                        if (isViewAttached())
                            getView().onError();
                    }
                });
    }

    /**
     * Emits exactly one value, urlPrefix + key, then completes once the upload handler reports
     * success; a failed upload ends it with an error.
     */
    private Observable<String> uploadToQiniu(final String localPath, final String uid, final String urlPrefix, final String uploadToken) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                File file = new File(localPath);
                L.d(file.getAbsolutePath());
                long timeMillis = System.currentTimeMillis();
                // The millisecond timestamp keeps keys distinct for repeated uploads by the same
                // user on the same day. For example, uid "42" at 1234 ms gives "user/h/42/" +
                // DateUtil.getStringToday() + "/1234.jpg".
                String key = "user/h/" + uid + "/" + DateUtil.getStringToday() + "/" + timeMillis + ".jpg";

                // Progress is ignored, and the cancellation signal always reports false, so this
                // signal never cancels a started upload.
                UploadOptions option = new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {

                    }
                }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return false;
                    }
                });
                dataManager.getUploadManager().put(file, key, uploadToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (!info.isOK()) {
                            emitter.onError(new IOException(info.error));
                            return;
                        }
                        // emit the public URL of the uploaded file
                        emitter.onNext(urlPrefix + key);
                        emitter.onComplete();
                    }
                }, option);
            }
        });
    }
}
