// Stand-in for JsBridge's BridgeHandler (shrunk name b): handles one message from the page.
package com.hjhrq1991.library;

public interface b {
    void a(String data, e function);
}
