// Stand-in for Tencent Bugly's BuglyStrategy.
package com.tencent.bugly;

public class BuglyStrategy {
    private String appVersion;

    public BuglyStrategy setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }
}
