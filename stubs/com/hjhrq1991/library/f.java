// Stand-in for JsBridge's DefaultHandler (shrunk name f): takes messages sent with no handler name and answers with no data.
package com.hjhrq1991.library;

public class f implements b {
    @Override
    public void a(String data, e function) {
        if (function != null) function.a(null);
    }
}
