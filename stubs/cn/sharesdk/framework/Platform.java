// Stand-in for ShareSDK's Platform (a share target) and its ShareParams.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_SHARE = 9;

    public abstract String getName();

    public abstract int getId();

    public static class ShareParams {
        private final HashMap<String, Object> params;

        public ShareParams(HashMap<String, Object> params) {
            this.params = params;
        }

        public void setTitle(String title) {
            params.put("title", title);
        }
    }
}
