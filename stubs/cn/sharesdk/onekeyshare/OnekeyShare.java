// Stand-in for ShareSDK's OnekeyShare: shows nothing; show() reports the share (WechatMoments, the shared fields) to the callback's onComplete on the main thread.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<>();
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    /**
     * Does nothing in this stub; in ShareSDK it makes authorization skip the client app's single
     * sign-on.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * The context is unused and no share menu ever appears, unlike ShareSDK's OnekeyShare, which
     * opens its platform list.
     */
    public void show(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Platform platform = new WechatMoments();
                HashMap<String, Object> shared = new HashMap<>(params);
                // Whatever the customize callback puts into the ShareParams lands in shared, which
                // onComplete then receives as the result map; in ShareSDK that map holds the
                // platform's response.
                if (customizeCallback != null) customizeCallback.onShare(platform, new Platform.ShareParams(shared));
                if (callback != null) callback.onComplete(platform, Platform.ACTION_SHARE, shared);
            }
        });
    }
}
