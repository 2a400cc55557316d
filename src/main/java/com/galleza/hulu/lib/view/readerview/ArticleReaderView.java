/*
 * Shows articles as vertically paged web views, reusing three HeaderFootWebView instances by
 * position modulo three, with the page count supplied by a PageListener. Each web view reports
 * pull-down and pull-up distances. These set pullDirection and show a header or footer state, and
 * on release initTransformer moves one page. Page selection, scrolling and finished URL loads are
 * forwarded to the listener. Until setReaderAdapter is called, the count is zero and all callbacks
 * are dropped.
 */
package com.galleza.hulu.lib.view.readerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galleza.hulu.lib.utils.DimenUtil;
import com.galleza.hulu.lib.view.pageview.FixedSpeedScroller;
import com.galleza.hulu.lib.view.pageview.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情页显示控件
 */
public class ArticleReaderView extends VerticalViewPager {


    private ArticlePagerAdapter pagerAdapter;
    /**
     * Every use is null-checked, so a missing listener means no pages and silent callbacks.
     */
    private PageListener readerAdapter;
    /**
     * Filled with three views in init; position p uses index p % 3, so positions 0, 3 and 6 share
     * one view.
     */
    private List<HeaderFootWebView> webViews;

    /**
     * A pull counts as a page turn only past this distance; for example moveY 130dp beyond 120dp
     * sets STATE_PREVIOUS, while 100dp sets STATE_NONE.
     */
    private int pullThreshold = DimenUtil.dpToPx(120); // 加载下一章触发的滑动耗值。
    private int footerOffset = DimenUtil.dpToPx(116);
    private int slopPx = DimenUtil.dpToPx(40);
    private boolean canScroll = true;
    /**
     * Holds one of the STATE_* values; written by the pull callbacks and read by initTransformer
     * on release.
     */
    private int pullDirection; // 0：不做处理，1：下拉，2：上拉。

    public static final int STATE_NONE = 0;
    public static final int STATE_PREVIOUS = 1;
    public static final int STATE_NEXT = 2;

    public ArticleReaderView(Context context) {
        super(context);
        init(context, null);
    }

    public ArticleReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    /**
     * Builds a fresh adapter so getCount re-reads the page count from the new listener.
     */
    public void setReaderAdapter(PageListener readerAdapter) {
        this.readerAdapter = readerAdapter;
        pagerAdapter = new ArticlePagerAdapter();
        setAdapter(pagerAdapter);
    }

    private void init(Context context, AttributeSet attrs) {
        setIsCanScroll(false);
        // Page changes animate with a fixed scroller duration of 1000 instead of the pager's
        // default.
        FixedSpeedScroller speedScroller = new FixedSpeedScroller(context);
        speedScroller.setDuration(1000);
        speedScroller.injectScroller(this);
        webViews = new ArrayList<>();

        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                com.orhanobut.logger.Logger.d("翻页", position + "    " + getCurrentItem());
                // Uses getCurrentItem rather than the callback position, with the same modulo
                // mapping as getNowWebView.
                HeaderFootWebView FootWebView = webViews.get(getCurrentItem() % webViews.size());
                if (readerAdapter != null && FootWebView != null) {
                    readerAdapter.onHeaderOffset(FootWebView, position);
                }
                if (readerAdapter != null && FootWebView != null) {
                    readerAdapter.onFooterOffset(FootWebView, position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A single listener is shared by all three web views and passes raw scroll offsets and
        // content height to the listener.
        ReaderWebView.ScrollListener scrollListener = new ReaderWebView.ScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt, int webViewContentHeight) {
                if (readerAdapter != null) {
                    readerAdapter.onScroll(l, t, oldl, oldt, webViewContentHeight);
                }
            }
        };
        // Three views let the current, previous and next positions map to distinct instances under
        // the modulo mapping.
        for (int i = 0; i < 3; i++) {
            HeaderFootWebView headerFootWebView = new HeaderFootWebView(getContext(), attrs);
            headerFootWebView.getReaderWebView().setOnCustomScroolChangeListener(scrollListener);
            headerFootWebView.getReaderWebView().setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (readerAdapter != null) {
                        readerAdapter.onUrlLoad(view, url);
                    }
                }
            });
            headerFootWebView.setPullListener(new HeaderFootWebView.PullListener() {
                @Override
                public void onPullDown(int moveY) {
                    // On the first page, pulling down only shows the start marker and leaves
                    // pullDirection unchanged.
                    if (getCurrentItem() == 0) {
                        getNowWebView().showHeaderStart();
                    } else if (moveY > pullThreshold) {
                        getNowWebView().showHeaderPullHint();
                        pullDirection = STATE_PREVIOUS;
                    } else {
                        getNowWebView().showHeaderLoading();
                        pullDirection = STATE_NONE;
                    }
                }

                @Override
                public void onPullUp(int moveY) {
                    Log.d("上滑", moveY + "");
                    if (readerAdapter == null) {
                        return;
                    }

                    // The last index is getCurrentPage() - 1 because getCount returns
                    // getCurrentPage, so the footer shows the end marker there.
                    if (getCurrentItem() == readerAdapter.getCurrentPage() - 1) {
                        getNowWebView().showFooterEnd();
                    } else if (moveY > pullThreshold) {
                        getNowWebView().showFooterPullHint();
                        pullDirection = STATE_NEXT;
                    } else {
                        getNowWebView().showFooterLoading();
                        pullDirection = STATE_NONE;
                    }
                }

                @Override
                public void onPullRelease() {
                    // Applies the direction recorded by the last pull callback.
                    initTransformer();
                }
            });



            WebSettings webSettings = headerFootWebView.getReaderWebView().getSettings();
            // Needed so the javascript: URL in setFontSize can call the page's setFontSize
            // function.
            webSettings.setJavaScriptEnabled(true);

            webViews.add(headerFootWebView);
            // The adapter is rebuilt on every iteration; the one set after the third view is the
            // one that remains.
            pagerAdapter = new ArticlePagerAdapter();
            setAdapter(pagerAdapter);
        }
    }

    /**
     * 设置空数据显示
     */
    public void setEmptyView(@LayoutRes int resId) {
        for (HeaderFootWebView webView : webViews) {
            webView.setEmptyView(resId);
        }
    }

    public HeaderFootWebView getNowWebView() {
        // Same modulo-three mapping the adapter uses, so this returns the view placed at the
        // current item.
        return webViews.get(getCurrentItem() % webViews.size());
    }

    /**
     * Moves one page back for STATE_PREVIOUS and one forward for STATE_NEXT; STATE_NONE keeps the
     * current page.
     */
    private void initTransformer() {
        switch (pullDirection) {
            case STATE_PREVIOUS:
                setCurrentItem(getCurrentItem() - 1);
                break;

            case STATE_NEXT:
                setCurrentItem(getCurrentItem() + 1);
                break;

            case STATE_NONE:
            default:
                break;
        }
    }

    public void setFontSize(int fontSize) {
        for (HeaderFootWebView webView : webViews) {
            if (webView != null) {
                // Runs the page script in all three views, so off-screen pages get the new size
                // too.
                webView.getReaderWebView().loadUrl("javascript:setFontSize(" + fontSize + ")");
            }
        }
    }

    public void setIsCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The pager never takes touches from its web views; page turns here come from pull release
        // calling setCurrentItem.
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * Serves the three recycled web views for any number of positions.
     */
    public class ArticlePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            if (readerAdapter != null) {
                return readerAdapter.getCurrentPage();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ViewPager vp = (ViewPager) container;
            ((ViewPager) container).removeView(webViews.get(position % webViews.size()));
            vp.addView(webViews.get(position % webViews.size()), 0);
            if (readerAdapter != null) {
                // Tells the listener which position this view now holds, e.g. position 4 reusing
                // view 1.
                readerAdapter.onHeaderOffset(webViews.get(position % webViews.size()), position);
            }
            return webViews.get(position % webViews.size());
        }


        @Override
        public void destroyItem(View container, int position, Object object) {

        }
    }
}
