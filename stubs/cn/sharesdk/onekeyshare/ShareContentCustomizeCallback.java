// Stand-in for ShareSDK's onekeyshare ShareContentCustomizeCallback (per-platform change of the shared content).
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
