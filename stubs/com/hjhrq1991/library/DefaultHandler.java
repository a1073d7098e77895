// Stand-in for JsBridge's DefaultHandler: takes messages sent with no handler name and answers with no data.
package com.hjhrq1991.library;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) function.onCallBack(null);
    }
}
