// Stand-in for JsBridge's BridgeWebView: a WebView whose pages call registered Java handlers through window.WebViewJavascriptBridge.
package com.hjhrq1991.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    /** Page side: callHandler(name, data, cb) / send(data, cb) reach Java; answers come back through _reply. */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},n=0,hs={};"
            + "function s(name,d,cb){var id='';if(cb){id='cb_'+(++n);cbs[id]=cb;}"
            + "_jsBridge.send(name||'',d==null?null:(typeof d==='string'?d:JSON.stringify(d)),id);}"
            + "window.WebViewJavascriptBridge={init:function(){},send:function(d,cb){s('',d,cb);},"
            + "callHandler:function(name,d,cb){s(name,d,cb);},registerHandler:function(name,h){hs[name]=h;},"
            + "_reply:function(id,d){var c=cbs[id];if(c){delete cbs[id];c(d);}}};"
            + "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');"
            + "ev.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(ev);})();";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private OnShouldOverrideUrlLoading hooks;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Receiver(), "_jsBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (hooks != null) hooks.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(BRIDGE_JS, null);
                if (hooks != null) hooks.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (hooks != null) hooks.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return hooks != null ? hooks.onShouldOverrideUrlLoading(view, url) : super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /** The object the page's bridge script sends to; handlers run on the UI thread. */
    public class Receiver {
        @JavascriptInterface
        public void send(final String name, final String data, final String callbackId) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(name, data, callbackId);
                }
            });
        }
    }

    private void dispatch(String name, String data, final String callbackId) {
        BridgeHandler handler = name == null || name.isEmpty() ? defaultHandler : handlers.get(name);
        if (handler == null) return;
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                if (callbackId == null || callbackId.isEmpty()) return;
                final String js = "WebViewJavascriptBridge._reply(" + JSONObject.quote(callbackId) + ","
                        + (answer == null ? "null" : JSONObject.quote(answer)) + ")";
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        evaluateJavascript(js, null);
                    }
                });
            }
        });
    }

    public void setOnShouldOverrideUrlLoading(OnShouldOverrideUrlLoading hooks) {
        this.hooks = hooks;
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /**
     * Only Java handlers register here. The page's own WebViewJavascriptBridge.registerHandler
     * just stores its function, because this stub has no Java-side callHandler or send to call it,
     * unlike JsBridge's BridgeWebView.
     */
    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) handlers.put(name, handler);
    }
}
