package com.selnelor.iparty.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareUtil {

    /**
     * Shares a link through ShareSDK's share sheet; image is a web address or a local file path.
     */
    public static void showShareText(Context context, String title, String text, String image, String url) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        // The same url serves as both the title link and the shared link.
        oks.setTitleUrl(url);
        oks.setText(text);
        // The "http" prefix also matches "https". Anything else non-empty is taken as a local
        // path, and null or "" shares with no picture.
        if (image != null && image.startsWith("http")) {
            oks.setImageUrl(image);
        } else if (image != null && !image.isEmpty()) {
            oks.setImagePath(image);
        }
        oks.setUrl(url);
        oks.show(context);
    }

    /**
     * Offers the picture to the apps that take one.
     */
    public static void shareImage(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // createChooser shows the app list every time, even when the user has a default app, with
        // the given text as its title.
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
