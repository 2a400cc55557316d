/*
 * Callback contract for a reader page: the current page number, web view scroll reports, URL
 * loads, and header and footer pull offsets from a HeaderFootWebView.
 */
package com.galleza.hulu.lib.view.readerview;

import android.webkit.WebView;

public interface PageListener<T> {
    /**
     * 获取当前页码
     */
    int getCurrentPage();

    /**
     * 滑动监听
     */
    void onScroll(int l, int t, int ol, int beforeT, int d);

    /**
     * url加载时
     */
    void onUrlLoad(WebView view, String url);

    /**
     * header回调
     */
    void onHeaderOffset(HeaderFootWebView view, int height);

    /**
     * 底部滑动距离回调
     */
    void onFooterOffset(HeaderFootWebView view, int height);
}
