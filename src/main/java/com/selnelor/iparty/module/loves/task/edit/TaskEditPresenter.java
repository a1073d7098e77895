/*
 * Sends a question or an answer for a task, first uploading an optional voice clip and photos to
 * Qiniu storage with an upload token fetched from the API. submitQuestion and submitAnswer pick a
 * path from the inputs present, chain uploadVoice, uploadImages and the post through Rx
 * subscriptions, and report to the attached TaskEditView. Network calls and blocking uploads are
 * subscribed on the io scheduler, while results are handled on the main thread. The account token
 * is read once in the constructor and used for every request.
 */
package com.selnelor.iparty.module.loves.task.edit;

import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.EditQuesResponse;
import com.selnelor.iparty.model.response.QiniuTokenResponse;
import com.selnelor.iparty.utils.L;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

public class TaskEditPresenter extends BasePresenter<TaskEditView> {
    /**
     * Read from the account preferences at construction only, so this presenter does not see a
     * token that changes later.
     */
    private final String token;
    private DataManager dataManager;

    /**
     * A failed token request or upload ends the submit as onFailure, and nothing is posted. The
     * uploads and the post after them go on once the editor is left; the view is told only while
     * attached.
     */
    private final Consumer<Throwable> uploadError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            L.e("upload error:", throwable);
            if (getMvpView() != null)
                getMvpView().onFailure();
        }
    };

    public TaskEditPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
        token = dataManager.getAccountPref().getToken();
    }

    /**
     * Posts the question text with the task and template ids. On the main thread, a successful
     * response goes to onAskResult and then onSuccess, while an unsuccessful one shows its msg and
     * then calls onFailure.
     */
    public void addQues(String taskId, String quesText, String tplId) {
        addSubscribe(
                NetworkClient.getLoversService()
                        .addQues(token, taskId, quesText, tplId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<EditQuesResponse>() {
                            @Override
                            public void accept(EditQuesResponse response) throws Exception {
                                // onAskResult comes before onSuccess, so the view has the response
                                // data before it handles the success.
                                handleResponse(response);
                            }

                            private void handleResponse(EditQuesResponse response) throws Exception {
                                // With no view attached the response is dropped, so nothing is
                                // shown after the editor is gone.
                                if (getMvpView() == null) return;
                                if (response.isSuccesed()) {
                                    getMvpView().onAskResult(response);
                                    getMvpView().onSuccess();
                                } else {
                                    // A response that arrives but is not successful shows its msg,
                                    // then takes the same onFailure path as a transport error.
                                    getMvpView().showMsg(response.msg);
                                    getMvpView().onFailure();
                                }
                            }

                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }

                            private void handleError(Throwable throwable) throws Exception {
                                // Transport errors are only logged and signalled with onFailure;
                                // no message is shown here.
                                L.e("getLoversTask error:", throwable);
                                if (getMvpView() != null)
                                    getMvpView().onFailure();
                            }
                        }));
    }

    /**
     * Same flow as addQues for an answer, without a template id.
     */
    public void answerQues(String taskId, String answerText) {
        addSubscribe(
                NetworkClient.getLoversService()
                        .answerQues(token, taskId, answerText)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<EditQuesResponse>() {
                            @Override
                            public void accept(EditQuesResponse response) throws Exception {
                                handleResponse(response);
                            }

                            private void handleResponse(EditQuesResponse response) throws Exception {
                                if (getMvpView() == null) return;
                                if (response.isSuccesed()) {
                                    // onAnswerResult takes the place of onAskResult here.
                                    getMvpView().onAnswerResult(response);
                                    getMvpView().onSuccess();
                                } else {
                                    getMvpView().showMsg(response.msg);
                                    getMvpView().onFailure();
                                }
                            }

                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }

                            private void handleError(Throwable throwable) throws Exception {
                                L.e("getLoversTask error:", throwable);
                                if (getMvpView() != null)
                                    getMvpView().onFailure();
                            }
                        }));
    }

    /**
     * Picks one of four paths. Voice and photos: upload the voice, then the photos, then post.
     * Voice alone: upload it and post. Photos alone: upload them and post. Text alone: post it.
     * Example: an empty voicePath, two photos and the text "hi" take the third path, so the post
     * happens only after both photos are stored. With none of the three inputs, only the progress
     * dialog is shown.
     */
    public void submitQuestion(final String quesText, String tplId, String voicePath, String voiceDuration, String loversId, final String taskId, final List<String> photos) {
        // Shown before any branch, so it covers the whole chain of uploads and the post.
        if (getMvpView() != null)
            getMvpView().showProgressDialog("");
        if (!TextUtils.isEmpty(voicePath)) {
            if (photos != null && photos.size() > 0) {
                // The voice and photo uploads run one after the other, not in parallel. The photo
                // upload starts only from the voice upload's result, so a voice failure skips both
                // the photos and the post.
                uploadVoice("lover/ask/voice/", voicePath, voiceDuration, loversId, taskId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ResponseInfo>() {
                            @Override
                            public void accept(ResponseInfo info) throws Exception {
                                onUploaded(info);
                            }

                            private void onUploaded(ResponseInfo info) throws Exception {
                                uploadAndAddQues("lover/ask/img/", photos, loversId, taskId, quesText, tplId);
                            }
                        }, uploadError);
            } else {
                // Without photos, the post follows the voice upload directly, on the main thread,
                // after the upload's single result.
                uploadVoice("lover/ask/voice/", voicePath, voiceDuration, loversId, taskId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ResponseInfo>() {
                            @Override
                            public void accept(ResponseInfo info) throws Exception {
                                onUploaded(info);
                            }

                            private void onUploaded(ResponseInfo info) throws Exception {
                                // An empty or null text is sent as the empty string, so a question
                                // can be posted with only the voice clip behind it.
                                addQues(taskId, TextUtils.isEmpty(quesText) ? "" : quesText, tplId);
                            }
                        }, uploadError);
            }
        } else if (photos != null && photos.size() > 0) {
            // Photos without voice skip the voice step; the photo upload then leads straight to
            // the post.
            uploadAndAddQues("lover/ask/img/", photos, loversId, taskId, quesText, tplId);
        } else if (!TextUtils.isEmpty(quesText)) {
            // Only on this path is the text required; a post without voice or photos needs it to
            // be non-empty.
            addQues(taskId, quesText, tplId);
        }
    }

    /**
     * Mirror of submitQuestion using the lover/answer/ key prefixes and answerQues.
     */
    public void submitAnswer(final String answerText, String voicePath, String voiceDuration, String loversId, final String taskId, final List<String> photos) {
        if (getMvpView() != null)
            getMvpView().showProgressDialog("");
        if (!TextUtils.isEmpty(voicePath)) {
            if (photos != null && photos.size() > 0) {
                // The voice key uses the answer prefix, so an answer's clip does not overwrite the
                // question's clip for the same loversId, taskId and duration. Example:
                // lover/answer/voice/l/t_5.aac.
                uploadVoice("lover/answer/voice/", voicePath, voiceDuration, loversId, taskId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ResponseInfo>() {
                            @Override
                            public void accept(ResponseInfo info) throws Exception {
                                onUploaded(info);
                            }

                            private void onUploaded(ResponseInfo info) throws Exception {
                                // The photos are uploaded under the answer prefix before
                                // answerQues is called, and the text is carried through unchanged
                                // until then.
                                uploadAndAnswerQues("lover/answer/img/", photos, loversId, taskId, answerText);
                            }
                        }, uploadError);
            } else {
                uploadVoice("lover/answer/voice/", voicePath, voiceDuration, loversId, taskId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ResponseInfo>() {
                            @Override
                            public void accept(ResponseInfo info) throws Exception {
                                onUploaded(info);
                            }

                            private void onUploaded(ResponseInfo info) throws Exception {
                                answerQues(taskId, TextUtils.isEmpty(answerText) ? "" : answerText);
                            }
                        }, uploadError);
            }
        } else if (photos != null && photos.size() > 0) {
            uploadAndAnswerQues("lover/answer/img/", photos, loversId, taskId, answerText);
        } else if (!TextUtils.isEmpty(answerText)) {
            answerQues(taskId, TextUtils.isEmpty(answerText) ? "" : answerText);
        }
    }

    /**
     * Fetches an upload token, then does a blocking syncPut on the io scheduler. It emits one
     * ResponseInfo and completes, or ends with an error when the upload is not OK.
     */
    public Observable<ResponseInfo> uploadVoice(final String prefix, final String uploadFilePath, final String voiceDuration, final String loversId, final String taskId) {
        // Nothing is uploaded until the token response arrives, because syncPut needs that token.
        return NetworkClient
                .getAPIservice()
                .getQiniuToken(token)
                .flatMap(new Function<QiniuTokenResponse, ObservableSource<ResponseInfo>>() {
                    @Override
                    public ObservableSource<ResponseInfo> apply(QiniuTokenResponse response) throws Exception {
                        L.d("uploadFilePath" + uploadFilePath);
                        return Observable.create(new ObservableOnSubscribe<ResponseInfo>() {
                            @Override
                            public void subscribe(ObservableEmitter<ResponseInfo> e) throws Exception {
                                // Example: prefix lover/ask/voice/, loversId l, taskId t and
                                // voiceDuration 5 give lover/ask/voice/l/t_5.aac.
                                String uploadFileKey = prefix + loversId + "/" + taskId + "_" + voiceDuration + ".aac";
                                L.d("uploadFileKey" + uploadFileKey);
                                // Progress reports are ignored, so the view sees no upload
                                // progress.
                                UpProgressHandler upProgressHandler = new UpProgressHandler() {
                                    @Override
                                    public void progress(String key, double percent) {

                                    }
                                };
                                UpCancellationSignal upCancellationSignal = new UpCancellationSignal() {
                                    @Override
                                    public boolean isCancelled() {
                                        // Always false, so the upload is never cancelled through
                                        // these options.
                                        return false;
                                    }
                                };
                                UploadOptions uploadOptions = new UploadOptions(null, null, false, upProgressHandler, upCancellationSignal);
                                // syncPut blocks until the upload finishes, which is why the chain
                                // is subscribed on the io scheduler below.
                                ResponseInfo info = dataManager.getUploadManager().syncPut(uploadFilePath, uploadFileKey, response.token, uploadOptions);
                                // A failed upload becomes an IOException carrying the upload
                                // error. This ends the Observable with onError, so the caller's
                                // error consumer runs instead of the post.
                                if (!info.isOK()) throw new IOException(info.error);
                                // Exactly one onNext followed by onComplete, so the flatMap result
                                // completes after a single voice upload.
                                e.onNext(info);
                                e.onComplete();
                            }
                        });
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Uploads each photo path with the same token and options, and emits once after the last one;
     * a photo whose upload is still not OK after one retry ends it with an error. Each key is
     * prefix + loversId + "/" + taskId + "/" followed by the current time in milliseconds and
     * ".jpg".
     */
    public Observable<ResponseInfo> uploadImages(final String prefix, final List<String> photos, final String loversId, final String taskId) {
        return NetworkClient
                .getAPIservice()
                .getQiniuToken(token)
                .flatMap(new Function<QiniuTokenResponse, ObservableSource<ResponseInfo>>() {
                    @Override
                    public ObservableSource<ResponseInfo> apply(QiniuTokenResponse response) throws Exception {
                        L.d("uploadFilePath" + photos);
                        return Observable.create(new ObservableOnSubscribe<ResponseInfo>() {
                            @Override
                            public void subscribe(ObservableEmitter<ResponseInfo> e) throws Exception {
                                UpProgressHandler upProgressHandler = new UpProgressHandler() {
                                    @Override
                                    public void progress(String key, double percent) {

                                    }
                                };
                                UpCancellationSignal upCancellationSignal = new UpCancellationSignal() {
                                    @Override
                                    public boolean isCancelled() {
                                        return false;
                                    }
                                };
                                UploadOptions uploadOptions = new UploadOptions(null, null, false, upProgressHandler, upCancellationSignal);
                                // Photos go up one at a time in list order, and an error on one
                                // leaves the later ones unsent.
                                for (int i = 0, size = photos.size(); i < size; i++) {
                                    // Example: prefix lover/ask/img/, loversId l and taskId t at
                                    // time 1000 give lover/ask/img/l/t/1000.jpg.
                                    String uploadFileKey = prefix + loversId + "/" + taskId + "/" + System.currentTimeMillis() + ".jpg";
                                    L.d("uploadFileKey" + uploadFileKey);
                                    ResponseInfo info = dataManager.getUploadManager().syncPut(photos.get(i), uploadFileKey, response.token, uploadOptions);
                                    // A put whose info is not OK is tried once more with the same
                                    // key and token, and the retry's info counts. A null info gets
                                    // no retry.
                                    if (info != null && !info.isOK())
                                        info = dataManager.getUploadManager().syncPut(photos.get(i), uploadFileKey, response.token, uploadOptions);
                                    // When there was a retry, this check runs on the retry's info,
                                    // so a photo that fails twice stops the loop.
                                    if (!info.isOK()) throw new IOException(info.error);
                                    // Only the last photo's result is emitted. For three photos,
                                    // the subscriber is called once, with the third photo's info,
                                    // after all three are stored.
                                    if (i == size - 1) {
                                        e.onNext(info);
                                        e.onComplete();
                                    }
                                }
                            }
                        });
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Uploads the photos, then posts the answer on the main thread with the text or an empty
     * string. An upload error goes to uploadError, and nothing is posted.
     */
    private void uploadAndAnswerQues(String prefix, List<String> photos, String loversId, final String taskId, String answerText) {
        uploadImages(prefix, photos, loversId, taskId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseInfo>() {
                    @Override
                    public void accept(ResponseInfo info) throws Exception {
                        onUploaded(info);
                    }

                    private void onUploaded(ResponseInfo info) throws Exception {
                        answerQues(taskId, TextUtils.isEmpty(answerText) ? "" : answerText);
                    }
                }, uploadError);
    }

    /**
     * Works like uploadAndAnswerQues, but for a question, and passes tplId on to addQues.
     */
    private void uploadAndAddQues(String prefix, List<String> photos, String loversId, final String taskId, String quesText, String tplId) {
        uploadImages(prefix, photos, loversId, taskId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseInfo>() {
                    @Override
                    public void accept(ResponseInfo info) throws Exception {
                        onUploaded(info);
                    }

                    private void onUploaded(ResponseInfo info) throws Exception {
                        addQues(taskId, TextUtils.isEmpty(quesText) ? "" : quesText, tplId);
                    }
                }, uploadError);
    }


}
