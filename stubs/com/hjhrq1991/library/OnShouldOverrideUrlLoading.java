// Stand-in for JsBridge's OnShouldOverrideUrlLoading, the web-view-client hooks called from BridgeWebView's WebViewClient.
package com.hjhrq1991.library;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface OnShouldOverrideUrlLoading {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    boolean onShouldOverrideUrlLoading(WebView view, String url);
}
