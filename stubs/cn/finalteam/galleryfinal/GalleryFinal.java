// Stand-in for GalleryFinal: opens the system picker or camera through PhotoPickActivity and hands the chosen file paths to the callback.
package cn.finalteam.galleryfinal;

import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    static CoreConfig config;
    static int requestCode;
    static OnHanlderResultCallback callback;

    public static void init(CoreConfig coreConfig) {
        config = coreConfig;
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        open(PhotoPickActivity.MODE_PICK, 1, requestCode, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig functionConfig, OnHanlderResultCallback callback) {
        open(PhotoPickActivity.MODE_PICK, functionConfig == null ? 1 : functionConfig.maxSize, requestCode, callback);
    }

    public static void openCamera(int requestCode, FunctionConfig functionConfig, OnHanlderResultCallback callback) {
        // The function config is ignored here, so no edit or crop step follows the shot, unlike
        // GalleryFinal, which applies those settings to the taken photo.
        open(PhotoPickActivity.MODE_CAMERA, 1, requestCode, callback);
    }

    private static void open(int mode, int max, int code, OnHanlderResultCallback cb) {
        if (config == null) {
            if (cb != null) cb.onHanlderFailure(code, "GalleryFinal is not initialised");
            return;
        }
        requestCode = code;
        callback = cb;
        Intent intent = new Intent(config.context, PhotoPickActivity.class)
                .putExtra(PhotoPickActivity.MODE, mode)
                .putExtra(PhotoPickActivity.MAX, Math.max(1, max))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        config.context.startActivity(intent);
    }

    /** Hands the result to the waiting callback once. */
    static void deliver(List<PhotoInfo> photos, String error) {
        OnHanlderResultCallback cb = callback;
        callback = null;
        if (cb == null) return;
        if (photos != null) cb.onHanlderSuccess(requestCode, photos);
        else cb.onHanlderFailure(requestCode, error);
    }
}
