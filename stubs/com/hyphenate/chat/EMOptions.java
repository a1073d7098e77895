// Stand-in for the Hyphenate IM SDK's EMOptions (the app key).
package com.hyphenate.chat;

/**
 * Nothing sets appKey in this stub, unlike the SDK's EMOptions, which has setAppKey.
 */
public class EMOptions {
    private String appKey = "";

    public String getAppKey() {
        return appKey;
    }
}
