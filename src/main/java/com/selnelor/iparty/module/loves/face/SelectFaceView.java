/*
 * Callbacks the presenter uses to drive SelectFaceFragment: loaded templates, the generated face
 * file and model, loading text, and the error and finish signals that end each request.
 */
package com.selnelor.iparty.module.loves.face;

import com.selnelor.iparty.base.mvp.MvpView;
import com.selnelor.iparty.model.entities.FaceMask;
import com.selnelor.iparty.model.response.UploadFaceModelResponse;

import java.io.File;

public interface SelectFaceView extends MvpView {

    void showFaceMasks(FaceMask data);

    void showFaceFile(File faceFile);

    void showLoading(String text);

    void onFaceModelReady(UploadFaceModelResponse.FaceModeData faceModeData);

    void onError();

    void onFinish();
}
