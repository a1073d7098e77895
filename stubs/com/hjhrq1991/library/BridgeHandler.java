// Stand-in for JsBridge's BridgeHandler: handles one message from the page.
package com.hjhrq1991.library;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
