// Stand-in for the maker's progresswebview library (com.yi2580.progresswebview), written for this
// app: a web view with a thin progress bar along its top edge that follows page loading, handing
// link clicks and page titles to a WebViewLoadListener.
package com.yi2580.progresswebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebView;

public class X5WebView extends WebView {
    private final ProgressBar progressBar;
    private WebViewLoadListener loadListener;

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        int height = (int) (2 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
        progressBar.setVisibility(View.GONE);
    }

    public void initWebSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return loadListener != null && loadListener.shouldOverrideUrl(X5WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                if (loadListener != null) loadListener.onReceivedTitle(title);
            }
        });
    }

    public void setOnWebViewLoadListener(WebViewLoadListener listener) {
        this.loadListener = listener;
    }

    public void loadPage(String url) {
        loadUrl(url);
    }

    /** Goes back one page when there is one; true if it did. */
    public boolean goBackIfPossible() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    public void pauseWebView() {
        onPause();
    }

    public void resumeWebView() {
        onResume();
    }

    public void pauseWebTimers() {
        pauseTimers();
    }

    public void resumeWebTimers() {
        resumeTimers();
    }

    public void destroyWebView() {
        loadListener = null;
        stopLoading();
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }
}
