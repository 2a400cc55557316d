/*
 * WebView that records its scroll position at each touch down and passes it, together with the
 * largest possible scroll offset, to an optional ScrollListener whenever the content scrolls.
 * Touch events are logged, then handled by the normal WebView code.
 */
package com.galleza.hulu.lib.view.readerview;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.orhanobut.logger.Logger;

public class ReaderWebView extends WebView {
    public ScrollListener scrollListener;

    public ReaderWebView(Context context) {
        super(context);
    }

    public ReaderWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ReaderWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Overriding with only a super call declares this protected method again in this package,
     * which lets HeaderFootWebView, in the same package, call it on its ReaderWebView to find the
     * page bottom.
     */
    @Override
    protected int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    public interface ScrollListener {
        void onScroll(int l, int t, int ol, int beforeT, int d);
    }

    public void setOnCustomScroolChangeListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int ol, int ot) {
        super.onScrollChanged(l, t, ol, ot);
        if (scrollListener != null) {
            // The fourth argument is the scroll position at the last touch down, not the previous
            // top, and the fifth is the largest scrollY; for example, a range of 3000 and a height
            // of 1000 give 2000.
            scrollListener.onScroll(l, t, ol, downScrollY, computeVerticalScrollRange() - getHeight());
        }
    }

    private float downY;
    private float lastY;
    /**
     * Stays 0 until the first touch down, so scroll reports before any touch carry 0 here.
     */
    private int downScrollY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.d("webview", event.getAction() + "   " + getScrollY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                downScrollY = getScrollY();

                break;
            case MotionEvent.ACTION_MOVE:
                lastY = event.getY();

                break;
        }
        // Every event is still passed to WebView, so page scrolling, links and zoom behave as
        // usual.
        return super.onTouchEvent(event);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data,
                                    String mimeType, String encoding, String historyUrl) {

        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
}
