// Stand-in for GalleryFinal (shrunk name c_2): opens the system picker or camera through PhotoPickActivity and hands the chosen file paths to the callback.
package cn.finalteam.galleryfinal;

import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class c_2 {

    /** OnHanlderResultCallback: a(code, photos) on success, a(code, message) on failure. */
    public interface a_2 {
        void a(int requestCode, List<PhotoInfo> resultList);

        void a(int requestCode, String errorMsg);
    }

    static cn.finalteam.galleryfinal.a_2 config;
    static int requestCode;
    static a_2 callback;

    /** init */
    public static void a(cn.finalteam.galleryfinal.a_2 coreConfig) {
        config = coreConfig;
    }

    /** openGallerySingle */
    public static void a(int requestCode, a_2 callback) {
        open(PhotoPickActivity.MODE_PICK, 1, requestCode, callback);
    }

    /** openGalleryMuti */
    public static void b(int requestCode, b_2 functionConfig, a_2 callback) {
        open(PhotoPickActivity.MODE_PICK, functionConfig == null ? 1 : functionConfig.maxSize, requestCode, callback);
    }

    /** openCamera */
    public static void c(int requestCode, b_2 functionConfig, a_2 callback) {
        open(PhotoPickActivity.MODE_CAMERA, 1, requestCode, callback);
    }

    private static void open(int mode, int max, int code, a_2 cb) {
        if (config == null) {
            if (cb != null) cb.a(code, "GalleryFinal is not initialised");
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
        a_2 cb = callback;
        callback = null;
        if (cb == null) return;
        if (photos != null) cb.a(requestCode, photos);
        else cb.a(requestCode, error);
    }
}
