/*
 * Builds thumbnail URLs by appending a Qiniu image-processing query to plain image URLs.
 */
package com.selnelor.iparty.utils;

import android.text.TextUtils;

public class QiniuImageUtil {

    /**
     * A Qiniu image URL asked for as a 200x200 avatar thumbnail (imageView2 crop); URLs that
     * already carry a query and empty ones come back unchanged.
     */
    public static String getAvatarThumbnail(String url) {
        if (TextUtils.isEmpty(url) || url.contains("?")) {
            // Null and "" come back as given. So "a.jpg" becomes "a.jpg?imageView2/1/w/200/h/200",
            // while "a.jpg?v=1" is left as it is.
            return url;
        }
        return url + "?imageView2/1/w/200/h/200";
    }
}
