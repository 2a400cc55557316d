package com.galleza.hulu.lib.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view that shows the HTML texts of resources (notes, intros).
 */
public class HLWebView extends WebView {

    public HLWebView(Context context) {
        super(context);
    }

    /**
     * Adds nothing to WebView; this constructor keeps it usable from layout files.
     */
    public HLWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
