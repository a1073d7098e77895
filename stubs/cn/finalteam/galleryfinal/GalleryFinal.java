// Stand-in for GalleryFinal under its real name: the same picker as c_2.
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig coreConfig) {
        c_2.a(coreConfig);
    }

    /** openGallerySingle */
    public static void a(int requestCode, final OnHanlderResultCallback callback) {
        c_2.a(requestCode, new c_2.a_2() {
            @Override
            public void a(int code, List<PhotoInfo> resultList) {
                callback.onHanlderSuccess(code, resultList);
            }

            @Override
            public void a(int code, String errorMsg) {
                callback.onHanlderFailure(code, errorMsg);
            }
        });
    }
}
