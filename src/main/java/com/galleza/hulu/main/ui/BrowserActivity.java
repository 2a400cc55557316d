/*
 * Shows a web page in an in-app web view. The address comes from the intent's data URI or else a
 * "url" extra, and the toolbar title from a "title" extra or later from the page. readIntentData
 * resolves the address, initViews sets up the view and a load listener, and updateWebContent shows
 * the title and loads the page. onNewIntent reruns readIntentData and updateWebContent so a reused
 * activity can switch pages. Links whose scheme carries the "hulu-" prefix are rewritten to the
 * plain scheme, and web pause, resume and destroy follow the activity lifecycle.
 */
package com.galleza.hulu.main.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.view.HLToolBar;
import com.tencent.smtt.sdk.WebView;
import com.yi2580.progresswebview.WebViewLoadListener;
import com.yi2580.progresswebview.X5WebView;

public class BrowserActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.tool_bar)
    HLToolBar toolBar;
    @BindView(R.id.progress_web_view)
    X5WebView mWebView;

    private String title;
    private String url;

    /**
     * Launches this screen with both extras; either one may be null.
     */
    public static void start(Context curContext, String title, String url) {
        Intent intent = new Intent(curContext, BrowserActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        curContext.startActivity(intent);
    }

    @Override
    protected void readIntentData() {
        Intent intent = getIntent();
        // Reset so an address from an earlier intent is not kept when onNewIntent rereads the
        // data.
        url = null;

        Uri data = intent.getData();
        if (data != null) {
            url = data.getScheme().replace("hulu-", "") + ":" +
                    data.getSchemeSpecificPart();
            String fragment = data.getFragment();
            if (!TextUtils.isEmpty(fragment)) {
                url = url + "#" + fragment;
            }
        }

        // The extra is used only when the data URI produced nothing.
        if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra("url");
        }


        // With no address there is nothing to show, so the activity closes and the title is never
        // read.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        mWebView.initWebSettings();
        mWebView.requestFocus(View.FOCUS_DOWN);
        mWebView.requestFocusFromTouch();
        mWebView.setOnWebViewLoadListener(new WebViewLoadListener() {

            @Override
            protected boolean shouldOverrideUrl(WebView webView, String url) {
                // Returning false lets the web view load the URL itself; returning true means the
                // URL was handled here.
                int pos = url.indexOf("://");
                // A URL with no "://", or one that starts with it, is consumed and nothing is
                // loaded.
                if (pos > 0) {
                    String scheme = url.substring(0, url.indexOf("://"));
                    if (scheme.equals("http")
                            || scheme.equals("https")
                            || scheme.equals("file")) {
                        return false;
                    } else if (scheme.equals("hulu-http") || scheme.equals("hulu-https")
                            || scheme.equals("hulu-file")) {
                        url = url.substring(url.indexOf("://"));
                        webView.loadUrl(scheme.replace("hulu-", "") + url);
                        return true;
                    }

                    // Any other scheme goes to the system as a data-only intent. If nothing
                    // handles it, the exception is swallowed and the link still counts as handled.
                    try { // Otherwise allow the OS to handle it
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception ignored) {
                    }
                    return true;
                } else {
                    return true;
                }
            }

            @Override
            protected void onReceivedTitle(String title) {
                super.onReceivedTitle(title);
                // A null page title shows as empty text.
                if (title == null) {
                    title = "";
                }
                toolBarTitle.setText(title);
            }
        });
    }

    @Override
    protected void updateWebContent() {
        // The caller's title is shown first; onReceivedTitle may replace it once the page reports
        // its own.
        if (!TextUtils.isEmpty(title)) {
            toolBarTitle.setText(title);
        } else {
            toolBarTitle.setText("");
        }
        mWebView.loadPage(url);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Uri data = intent.getData();
        String url = intent.getStringExtra("url");

        // An intent with neither a data URI nor a url extra is ignored, and the current page
        // stays.
        if (data != null || !TextUtils.isEmpty(url)) {
            // setIntent must come first because readIntentData reads getIntent().
            setIntent(intent);
            readIntentData();
            updateWebContent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Web timers and the view are paused while the screen is hidden, and onResume reverses
        // this.
        mWebView.pauseWebTimers();
        mWebView.pauseWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.resumeWebTimers();
        mWebView.resumeWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back moves through the web history first; only when there is none does the default
            // handling run.
            if (mWebView.goBackIfPossible()) {
                return true;
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view after the activity's own teardown.
        mWebView.destroyWebView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_browser;
    }
}
