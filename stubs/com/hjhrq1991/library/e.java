// Stand-in for JsBridge's CallBackFunction (shrunk name e): sends a handler's answer back to the page.
package com.hjhrq1991.library;

public interface e {
    void a(String data);
}
