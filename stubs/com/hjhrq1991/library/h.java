// Stand-in for JsBridge's web-view-client hooks (shrunk name h), called from BridgeWebView's WebViewClient.
package com.hjhrq1991.library;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface h {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    boolean onShouldOverrideUrlLoading(WebView view, String url);
}
