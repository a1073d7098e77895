/*
 * Drives the profile screen: it loads the signed-in user's profile and album list, uploads photos,
 * and pushes results to the attached ProfileView. Each request reads the session token, and where
 * needed the uid, from dataManager's account preferences. loadProfile falls back to a cached JSON
 * copy when offline, and it refreshes that cache whenever a request succeeds. uploadPhotos first
 * fetches an upload token and URL prefix, then hands them to uploadFiles, which compresses, stores
 * and reports each file. The subscriptions from loadProfile and uploadPhotos are registered
 * through addDisposable.
 */
package com.selnelor.iparty.module.me;

import android.content.Context;

import com.jude.utils.JUtils;
import com.orhanobut.logger.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.entities.Profile;
import com.selnelor.iparty.model.event.UploadPhotoEvent;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.QiniuTokenResponse;
import com.selnelor.iparty.model.response.UserAlbumResponse;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.CompressHelper;
import com.selnelor.iparty.utils.DateUtil;
import com.selnelor.iparty.utils.FileUtil;
import com.selnelor.iparty.utils.GsonUtil;
import com.selnelor.iparty.utils.L;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The view comes from BasePresenter's getView(). Each asynchronous callback here that touches the
 * view checks isViewAttached() first.
 */
public class MePresenter extends BasePresenter<ProfileView> {

    private final Context context;
    private DataManager dataManager;

    public MePresenter(DataManager dataManager, Context context) {
        this.dataManager = dataManager;
        this.context = context;
    }

    public void loadProfile() {


        // When JUtils.isNetWorkAvilable() is false, only the cached profile is shown and no request
        // is made.
        if (!JUtils.isNetWorkAvilable()) {
            // A null result, for instance when nothing was ever cached, is skipped, so the view
            // stays as it was.
            Profile profile = GsonUtil.fromJson(dataManager.cacheManager.get("profile"), Profile.class);
            if (profile != null) {
                getView().showProfile(profile);
            }
        } else {
            // Token and uid are read on every call, so a change of account is picked up by the
            // next load.
            String token = dataManager.getAccountPref().getToken();
            String uid = dataManager.getAccountPref().getUID();
            Disposable userinfoDisp = NetworkClient.getAPIservice().getUserInfo(token, uid)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Consumer<Profile>() {
                        @Override
                        public void accept(Profile profile) throws Exception {
                            // Only a successful profile is cached, under the same "profile" key
                            // the offline branch reads. The offline view therefore shows the last
                            // successful response.
                            if (profile.isSuccesed()) {
                                dataManager.cacheManager.put("profile", GsonUtil.toJson(profile, false));
                                if (isViewAttached()) {
                                    getView().showProfile(profile);
                                }

                            } else {
                                if (isViewAttached()) {
                                    getView().showError();
                                }

                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A network error is only logged. The view gets neither a profile nor
                            // showError, unlike a failed response.
                            L.e("getUserInfo", throwable);
                        }
                    });
            // Registered together with the presenter's other subscriptions through addDisposable.
            addDisposable(userinfoDisp);

        }

    }


    /**
     * Fetches the user's album list and shows its photos. A failed response or a network error
     * leaves the view untouched, and the error is only logged.
     */
    public void loadPhotos() {
        String token = dataManager.getAccountPref().getToken();
        String uid = dataManager.getAccountPref().getUID();
        NetworkClient.getAPIservice().getUserPhotoList(token, uid)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<UserAlbumResponse>() {
                    @Override
                    public void accept(UserAlbumResponse userAlbumResponse) throws Exception {
                        if (userAlbumResponse.isSuccesed()) {
                            if (isViewAttached()) {
                                getView().showAlbums(userAlbumResponse.photos);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e(throwable.toString());
                    }
                });
    }


    /**
     * 上传处理
     */
    UploadOptions uploadOptions = new UploadOptions(null, null, false,
            new UpProgressHandler() {
                public void progress(String key, double percent) {
                    // 此处获取上传进度, 可以用于设置进度条
                }
            }, new UpCancellationSignal() {
        // Returning false means the upload client never sees a cancellation request, so each
        // started upload runs until it completes or fails.
        public boolean isCancelled() {
            return false;
        }

    });


    /**
     * Compresses large images, then uploads each file. Emits one URL per completed upload and
     * completes after the last index's callback; a failed upload ends it with an error.
     */
    private Observable<String> uploadFiles(final List<String> paths, final String urlPrefix, final String token) {
        // uid is read once, on the calling thread, and reused in every key of the batch.
        final String uid = dataManager.getAccountPref().getUID();
        // Observable.just wraps the whole list as one item, so every file is compressed before any
        // upload starts. subscribeOn(io) keeps this file work off the caller's thread.
        return Observable.just(paths)
                .subscribeOn(Schedulers.io())
                .map(new Function<List<String>, List<File>>() {
                    @Override
                    public List<File> apply(List<String> images) throws Exception {

                        List<File> filesToSend = new ArrayList<>();
                        for (String image : images) {
                            File sourceFile = new File(image);
                            long originalSize = sourceFile.length();
                            Logger.d("sourceFile size = " + FileUtil.formatSize(originalSize));
                            // Worked example: 250,000 bytes gives 250000 / 1024 = 244, which is
                            // over 100, so the file is compressed. 100,000 bytes gives 97, so it
                            // is sent as is. Because of integer division, files below 101 × 1024 =
                            // 103,424 bytes are never compressed. A missing file has length 0 and
                            // is passed on unchanged.
                            long original = originalSize / 1024;
                            if (original > 100) {

                                // The compressed copy, capped at a 960 by 1280 maximum size, is a
                                // new File. That file, not the original path, is the one uploaded.
                                File file = new CompressHelper.Builder(XApp.getInstance())
                                        .setMaxWidth(960f)
                                        .setMaxHeight(1280f)
                                        .build()
                                        .compressToFile(new File(image));
                                String compressedSize = FileUtil.formatSize(FileUtil.getFileSize(file));
                                Logger.d("filepath =" + file.getAbsolutePath() + ",file size=" + compressedSize);

                                String colCompress = FileUtil.formatSize(file.length());
                                Logger.d("filepath =" + file.getAbsolutePath() + ",file size length=" + colCompress);

                                filesToSend.add(file);
                            } else {
                                // Small files are uploaded from their original path without any
                                // copy.
                                File file = new File(image);
                                filesToSend.add(file);
                            }

                        }
                        // The list keeps the order of paths, so index i in the upload loop belongs
                        // to paths.get(i).
                        return filesToSend;
                    }
                })
                .flatMap(new Function<List<File>, ObservableSource<String>>() {


                    @Override
                    public ObservableSource<String> apply(final List<File> files) throws Exception {

                        // The loop starts every upload in one pass without waiting for any
                        // callback. URLs are then emitted from the completion callbacks as they
                        // arrive.
                        return Observable.create(new ObservableOnSubscribe<String>() {

                            @Override
                            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                                for (int i = 0; i < files.size(); i++) {
                                    File file = files.get(i);
                                    final int currentIndex = i;
                                    Logger.d("filepath = " + file.getAbsolutePath());
                                    Logger.d("filesize = " + FileUtil.formatSize(file.length()));

                                    // timeLong is read on each iteration, so keys in one batch may
                                    // also differ in the millisecond part.
                                    long timeLong = System.currentTimeMillis();
                                    // The key is user/p/<uid>/<today>/<millis>_<index>.jpg, so files of
                                    // one batch differ within the same millisecond. %S upper-cases
                                    // each argument, uid included.
                                    String key = String.format("user/p/%S/%S/%S_%S.jpg", uid, DateUtil.getStringToday(), String.valueOf(timeLong), String.valueOf(i));
                                    if (file != null) {
                                        // Each file is stored with the upload token passed in and
                                        // the shared uploadOptions. The result arrives in
                                        // complete().
                                        dataManager.getUploadManager().put(file, key, token,
                                                new UpCompletionHandler() {
                                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                                        // A failed upload stored no file: it ends the
                                                        // stream with an error and posts no event.
                                                        if (!info.isOK()) {
                                                            // If the stream has already ended, tryOnError
                                                            // returns false rather than sending the error to
                                                            // RxJava's global error handler, as onError would.
                                                            emitter.tryOnError(new Exception(info.error));
                                                            return;
                                                        }
                                                        // The url prefix and the key are joined directly
                                                        // with no separator added: prefix "P/" and key
                                                        // "user/p/U/..." give "P/user/p/U/...".
                                                        String fileUrl = urlPrefix + key;
                                                        emitter.onNext(fileUrl);
                                                        // paths and files have equal sizes, because the map
                                                        // yields one file per path. Only the callback for
                                                        // the last index posts UploadPhotoEvent and
                                                        // completes the stream, unless it has ended.
                                                        if (currentIndex == paths.size() - 1 && !emitter.isDisposed()) {

                                                            // For a batch of three files the event carries the
                                                            // last callback's URL, 3 and 2.
                                                            EventBus.getDefault().post(new UploadPhotoEvent(fileUrl, files.size(), currentIndex));
                                                            emitter.onComplete();
                                                        }
                                                    }
                                                }, uploadOptions);
                                    }


                                }


                            }

                        }).subscribeOn(Schedulers.io());


                    }
                });


    }

    /**
     * Shows an uploading message at once, then requests an upload token with the session token and
     * chains uploadFiles on the returned url and token. Each uploaded URL is only logged. A
     * failure in either step reaches onUploadError.
     */
    public void uploadPhotos(final List<String> paths) {
        getView().showUploadMessage("正在上传，请稍等");
        String token = dataManager.getAccountPref().getToken();
        Disposable uploadDisposable = NetworkClient.getAPIservice().getQiniuToken(token)
                .flatMap(new Function<QiniuTokenResponse, Observable<String>>() {
                    @Override
                    public Observable<String> apply(QiniuTokenResponse qiniuTokenResponse) throws Exception {
                        // The flatMap makes the uploads wait for the token response. If
                        // getQiniuToken fails, uploadFiles is never called and the error goes
                        // straight to the error consumer.
                        return MePresenter.this.uploadFiles(paths, qiniuTokenResponse.url, qiniuTokenResponse.token);
                    }
                })
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String url) throws Exception {
                                   onUploaded(url);
                               }

                               // The view gets no update per file; each URL is only written to the
                               // log.
                               protected void onUploaded(String url) {
                                   Logger.d("uploadPhotos :" + url);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   onUploadError(throwable);
                               }

                               // Both token and upload failures end here. The message is logged,
                               // and an attached view is shown its generic error.
                               protected void onUploadError(Throwable throwable) {
                                   Logger.d(throwable.getMessage());
                                   if (isViewAttached()) {
                                       getView().showError();
                                   }
                               }

                           }, new Action() {
                               // Runs after the last index's callback calls onComplete. A failed
                               // upload ends the stream through the error consumer instead, so
                               // this does not run.
                               @Override
                               public void run() throws Exception {
                                   Logger.d("uploadPhotos is complete");
                               }
                           }

                );
        // Registered like the profile request, so it is handled together with the presenter's
        // other subscriptions.
        addDisposable(uploadDisposable);


    }
}
