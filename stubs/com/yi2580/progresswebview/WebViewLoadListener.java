// Stand-in for the maker's progresswebview library (com.yi2580.progresswebview), written for this
// app: callbacks of X5WebView; by default links load in the view and titles are ignored.
package com.yi2580.progresswebview;

import com.tencent.smtt.sdk.WebView;

public abstract class WebViewLoadListener {
    /** True when the app handled the url itself; false lets the web view load it. */
    protected boolean shouldOverrideUrl(WebView webView, String url) {
        return false;
    }

    protected void onReceivedTitle(String title) {
    }
}
