/*
 * Wraps a ReaderWebView between a header view and a footer view stacked vertically. It turns a
 * drag past the top or bottom edge of the page into a pull that moves this whole layout by its own
 * scroll offset. onInterceptTouchEvent takes over the gesture only when the page is already at its
 * top and the finger moves down, or at its bottom and the finger moves up. onTouchEvent then
 * scrolls the layout by a damped share of the drag and reports it to a PullListener. On release,
 * the inner SmoothScroller eases the offset back to 0 by reposting itself on the view's queue, and
 * the header and footer show their states through HeaderListener and FootListener when they
 * implement them.
 */
package com.galleza.hulu.lib.view.readerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galleza.hulu.R;
import com.galleza.hulu.lib.utils.DimenUtil;
import com.galleza.hulu.lib.view.CommonEmptyView;

/**
 * The header and footer come into view through this layout's own scroll offset, not the web
 * view's: a negative scrollY reveals the header and a positive one reveals the footer.
 */
public class HeaderFootWebView extends LinearLayout {

    private View headerView;
    private View footView;
    private View topShadow;
    private View bottomShadow;
    private ReaderWebView readerWebView;

    /**
     * 最后一次的位置
     */
    private int lastY;
    /**
     * 拦截判断时上一次的坐标
     */
    private int prevY;
    /**
     * 按下时的坐标
     */
    private int downY;

    /**
     * Obtained on the first event that reaches onTouchEvent, then fed every event it handles.
     */
    private VelocityTracker velocityTracker;

    /**
     * Defaults to 300 dp in pixels and can be replaced by the RHeaderHeight attribute; it also
     * bounds how far a downward pull can scroll the layout.
     */
    private int headerHeight = DimenUtil.dpToPx(300);
    /**
     * When RFootHeight is absent, setupViews falls back to headerHeight as already read from the
     * attributes, not to this initial value.
     */
    private int footHeight = headerHeight;
    /**
     * 上拉
     */
    public static final int DIRECTION_UP = 1;
    /**
     * 下拉
     */
    public static final int DIRECTION_DOWN = 2;
    /**
     * Is 0 while no direction is fixed, and is set to DIRECTION_UP or DIRECTION_DOWN on the first
     * non-zero move after touch down; it is reset to 0 only on up or cancel, so one gesture keeps
     * a single direction even if the finger crosses back over the down point.
     */
    private int dragDirection;
    private PullListener pullListener;
    private HeaderListener headerListener;
    private FootListener footListener;
    /**
     * Brings the layout's scroll offset back to 0 after release, and is stopped on each touch down
     * so a new drag starts from where the animation left off.
     */
    private SmoothScroller scroller;
    /**
     * Both bar heights default to 0 and are read only to shift the shadow layout params.
     */
    private int topBarHeight;
    private int bottomBarHeight;
    private CommonEmptyView emptyView;


    /**
     * This constructor builds the children with default attributes.
     */
    public HeaderFootWebView(Context context) {
        super(context);
        setupViews(context, null);
    }

    public HeaderFootWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context, attrs);
    }

    public HeaderFootWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HeaderFootWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupViews(context, attrs);
    }

    /**
     * Shared by every constructor. It reads the optional styled attributes, creates a default
     * header and footer when none are inflated, then adds the header, the web content container
     * and the footer in that order; this order, together with the negative header margin, puts the
     * header above the visible area and the footer below it.
     */
    private void setupViews(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        if (attrs != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ArticleReaderView);
            int headerLayoutId = array.getResourceId(R.styleable.ArticleReaderView_RHeaderView, 0);
            // A resource id of 0 means the attribute is unset, so no custom header is inflated.
            if (headerLayoutId > 0)
                headerView = inflater.inflate(headerLayoutId, null, false);
            int footLayoutId = array.getResourceId(R.styleable.ArticleReaderView_RFootView, 0);
            if (footLayoutId > 0)
                footView = inflater.inflate(footLayoutId, null, false);
            headerHeight = array.getDimensionPixelSize(R.styleable.ArticleReaderView_RHeaderHeight, headerHeight);
            footHeight = array.getDimensionPixelSize(R.styleable.ArticleReaderView_RFootHeight, headerHeight);
            topBarHeight = array.getDimensionPixelSize(R.styleable.ArticleReaderView_RTopBarHeight, topBarHeight);
            bottomBarHeight = array.getDimensionPixelSize(R.styleable.ArticleReaderView_RBottomBarHeight, bottomBarHeight);
        }

        // The default header and footer are used when no custom layout was given; both implement
        // the listener interfaces that are picked up at the end of this method.
        if (headerView == null) {
            headerView = new ReadHeaderView(context);
        }
        if (footView == null) {
            footView = new ReadFootView(context);
        }

        if (topShadow == null) {
            topShadow = new View(context, attrs);
            topShadow.setBackgroundResource(R.color.black);
        }
        if (bottomShadow == null) {
            bottomShadow = new View(context, attrs);
            bottomShadow.setBackgroundResource(R.color.red);
        }


        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // The negative top margin equal to the header height moves the header fully above the
        // visible area, so a scroll offset of -headerHeight shows all of it.
        headerParams.topMargin = -headerHeight;
        headerView.setId(R.id.reader_view_header);
        addView(headerView, headerParams);

        readerWebView = new ReaderWebView(context);
        WebSettings set = readerWebView.getSettings();
        set.setSupportZoom(true);
        set.setBuiltInZoomControls(true);// 设置显示缩放按钮
        set.setDisplayZoomControls(false);//禁用缩放控制按钮
        set.setDefaultTextEncodingName("utf-8");
        set.setLoadsImagesAutomatically(true);
        set.setJavaScriptEnabled(true);
        configureStorage(context, set);
        configureWindows(set);
        // The client fields are instance initializers, which Java runs right after the superclass
        // constructor and before setupViews, so both are already non-null here.
        readerWebView.setWebChromeClient(chromeClient);
        readerWebView.setWebViewClient(webViewClient);
        readerWebView.setId(R.id.reader_view);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
        readerWebView.setLayoutParams(lp);


        // The RelativeLayout makes the empty view overlay the web view at full size; it is added
        // second, so it draws on top while it is visible.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new LayoutParams(-1, -1));
        relativeLayout.addView(readerWebView);

        emptyView = new CommonEmptyView(context);
        RelativeLayout.LayoutParams emptyParams = new RelativeLayout.LayoutParams(-1, -1);
        emptyView.setLayoutParams(emptyParams);
        relativeLayout.addView(emptyView);

        addView(relativeLayout);

        // The footer follows the full-height content container, so it sits below the visible area
        // until the layout scrolls up.
        LinearLayout.LayoutParams footParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, footHeight);
        footView.setLayoutParams(footParams);
        addView(footView);

        LinearLayout.LayoutParams topShadowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // For example, a 300 px header and a 48 px top bar give a top margin of -252.
        topShadowParams.topMargin = -headerHeight +topBarHeight;

        LinearLayout.LayoutParams bottomShadowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, footHeight);
        bottomShadowParams.topMargin = bottomBarHeight;
        bottomShadow.setLayoutParams(bottomShadowParams);

        scroller = new SmoothScroller();

        // The listeners are set only when the header or footer view implements the interface;
        // otherwise the showHeader and showFooter methods do nothing.
        if (headerView instanceof HeaderListener) {
            headerListener = (HeaderListener) headerView;
        }

        if (footView instanceof FootListener) {
            footListener = (FootListener) footView;
        }
    }

    public void setEmptyView(@DrawableRes int resId) {
        emptyView.setImageResource(resId);
    }

    /**
     * GONE rather than INVISIBLE, so the empty view takes no space over the web view once hidden.
     */
    public void setShowEmptyView(boolean show){
        emptyView.setVisibility(show ? VISIBLE : GONE);
    }



    /**
     * Keeps the page in a single window, while script may still request new windows without a user
     * gesture; such requests go to onCreateWindow below.
     */
    private void configureWindows(WebSettings set) {
        set.setSupportMultipleWindows(false);
        set.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private void configureStorage(Context context, WebSettings set) {
        // Enable Local Storage
        set.setDomStorageEnabled(true);
        set.setDatabaseEnabled(true);

        // Enable application cache
        set.setAppCacheEnabled(true);
        set.setAppCachePath(context.getCacheDir().getAbsolutePath());
    }

    public void setPullListener(PullListener listener) {
        this.pullListener = listener;
    }

    /**
     * interval is the previous y minus the current y, so a positive value means the finger moved
     * up. For example, prevY 500 and y 480 give 20, which is taken over only if the page bottom is
     * reached, that is when the scroll range equals scrollY plus the view height. A downward move
     * is taken over only at scrollY 0. Otherwise prevY follows the finger, so each check covers
     * only the last step.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        boolean isIntercept = false;
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                prevY = (int) y;
                break;
            case MotionEvent.ACTION_MOVE:
                int interval = (int) (prevY - y);
                if ((interval > 0 && readerWebView.computeVerticalScrollRange() == readerWebView.getScrollY() + readerWebView.getHeight())
                        || (interval < 0 && readerWebView.getScrollY() == 0)) {
                    // downY and lastY start from the last point the web view handled, so the pull
                    // in onTouchEvent is measured from where the page edge was reached.
                    downY = lastY = prevY;
                    isIntercept = true;
                } else {
                    prevY = (int) y;
                }
                break;
        }
        return isIntercept;
    }

    /**
     * Always returns true so that this layout keeps receiving the rest of the gesture once it has
     * taken it over.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int a = event.getAction();
        float y = event.getY();
        Log.d("lkjgetY2", "" + y);
        switch (a) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getY();
                lastY = downY;
                scroller.stop();
                Log.d("montion", "" + getScrollY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger is above the down point, negative when it is below it.
                float verticalOffset = downY - y;    // 按下时y坐标-移动时y坐标=位移
                if (verticalOffset > 0 && dragDirection == 0) {
                    // 大于0说明向上移动
                    dragDirection = DIRECTION_UP;
                } else if (verticalOffset < 0 && dragDirection == 0) {
                    // 小于0说明向下移动
                    dragDirection = DIRECTION_DOWN;
                }
                if (dragDirection == DIRECTION_UP) {
                    // The pull is damped to 56 percent; for example, a 100 px upward drag scrolls
                    // the layout by 56 px.
                    int offset = (int) (0.56f * verticalOffset);
                    // If the finger goes back below the down point during an upward pull, the
                    // layout returns to 0 and the page scrolls back from its bottom by that
                    // overshoot. For example, a range of 3000, a height of 1000 and an offset of
                    // -40 put it at 1960.
                    if (verticalOffset < 0) {
                        scrollTo(0, 0);
                        bottomShadow.scrollTo(0, 0);
                        readerWebView.scrollTo(0, (int) (readerWebView.computeVerticalScrollRange()
                                - readerWebView.getHeight() + verticalOffset));
                    } else {
                        // Clamped so the footer is never pulled further than its own height.
                        if (offset > footHeight)
                            offset = footHeight;
                        scrollTo(0, offset);
                        bottomShadow.scrollTo(0, -offset);
                    }
                    if (pullListener != null)
                        pullListener.onPullUp(offset);
                } else if (dragDirection == DIRECTION_DOWN) {
                    // 向下移动了
                    int offset = (int) (0.56f * verticalOffset);
                    Log.d("height", "" + (y - lastY));
                    // If the finger goes above the down point during a downward pull, the page
                    // scrolls by the step since lastY rather than by the whole drag; for example,
                    // lastY 400 and y 390 add 10 to scrollY.
                    if (verticalOffset > 0) {
                        readerWebView.scrollTo(0, (int) (readerWebView.getScrollY() + lastY - y));
                    } else {
                        readerWebView.scrollTo(0, 0);
                        // Clamped at -headerHeight so the pull never goes past the top of the
                        // header.
                        if (offset < -headerHeight)
                            offset = -headerHeight;
                        scrollTo(0, offset);
                        topShadow.scrollTo(0, -offset);
                    }
                    // onPullDown receives the undamped drag distance, positive while pulling down,
                    // whereas onPullUp receives the damped and clamped layout offset.
                    if (pullListener != null)
                        pullListener.onPullDown((int) -verticalOffset);
                }
                // Updated on each move so that the step-based page scroll in the downward branch
                // uses only the latest movement.
                lastY = (int) y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // startAnimation reads the current scrollY as its start, so the layout eases back
                // from wherever the drag left it.
                scroller.startAnimation(300);
                dragDirection = 0;
                if (pullListener != null)
                    pullListener.onPullRelease();
                // 启动动画返回
                break;
        }
        return true;
    }

    public ReaderWebView getReaderWebView() {
        return readerWebView;
    }

    /**
     * These six methods forward to the header or footer view and do nothing when it does not
     * implement the matching listener.
     */
    public void showHeaderStart() {
        if (headerListener != null)
            headerListener.showStart();
    }

    public void showHeaderPullHint() {
        if (headerListener != null)
            headerListener.showPullHint();
    }

    public void showHeaderLoading() {
        if (headerListener != null)
            headerListener.showLoading();
    }

    public void showFooterEnd() {
        if (footListener != null)
            footListener.showEnd();
    }

    public void showFooterPullHint() {
        if (footListener != null)
            footListener.showPullHint();
    }

    public void showFooterLoading() {
        if (footListener != null)
            footListener.showLoading();
    }

    /**
     * 监听headerView和footView的高度
     */
    public interface PullListener {
        /**
         * Receives the damped layout offset, which is at most footHeight and can be negative once
         * the finger is back below the down point.
         */
        void onPullUp(int height);

        void onPullDown(int height);

        void onPullRelease();
    }

    /**
     * headerView状态监听
     */
    public interface HeaderListener {
        // 加载完全, 不允许再下拉
        void showStart();

        // 显示下拉提示
        void showPullHint();

        // 显示加载状态
        void showLoading();
    }

    /**
     * footView状态监听
     */
    public interface FootListener {
        // 加载完全, 不允许再上拉
        void showEnd();

        // 显示上拉提示
        void showPullHint();

        // 显示加载状态
        void showLoading();
    }

    /**
     * 浏览器加载的url
     */

    WebViewClient webViewClient = new WebViewClient() {
        // Loads every followed link in this same web view and returns true, so the navigation
        // stays inside the reader.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            // Allow grants the permission and Deny refuses it, and a cancelled dialog also counts
            // as a refusal; the false third argument means the decision is not kept for later
            // requests.
            new AlertDialog.Builder(getContext())
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        // Hands back the existing web view as the target of the new window, so a page's new-window
        // request loads into this same view.
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }
    };

    /**
     * Moves the layout's scroll offset linearly from startOffset to 0 over duration milliseconds,
     * posting itself again after each frame until it is finished.
     */
    class SmoothScroller implements Runnable {

        protected long startTime;
        protected boolean finished = true;
        protected long duration;
        private OffsetCallback callback;
        /**
         * Set to -1 when an animation starts, so the zero check in run cannot end it before the
         * first frame.
         */
        int currentOffset;
        private int startOffset = 0;

        public int getStartOffset() {
            return startOffset;
        }

        public void animateTo(int offsetY) {
            startOffset = offsetY;
            startAnimation(300);
        }

        public void setCallback(OffsetCallback callback) {
            this.callback = callback;
        }

        public void stop() {
            finished = true;
        }

        public boolean isFinished() {
            return finished;
        }

        /**
         * Each frame scrolls to startOffset times the remaining fraction 1 - elapsed/duration; for
         * example, a start of 200 with 150 of 300 ms gone gives 100. After the time runs out the
         * offset is forced to 0, and the next run sees 0 and marks the animation finished.
         */
        @Override
        public void run() {
            long t = System.currentTimeMillis();
            long interval = t - startTime;
            // stop() sets finished, which ends the chain at the next posted run.
            if (finished || currentOffset == 0) {
                finished = true;
                return;
            } else {
                float percent = 1.0f - (float) interval / (float) duration;
                if (percent < 0) {
                    // 时间不足, 强制一步完成
                    currentOffset = 0;
                } else {
                    currentOffset = (int) (startOffset * percent);
                }
                Log.d("heard", t + "  " + startTime);
                Log.d("heard", percent + "");
                scrollTo(0, currentOffset);
                try {
                    Thread.sleep(8);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                post(this);
            }
        }

        /**
         * finished must be false and currentOffset non-zero before posting, or the first run would
         * return at once.
         */
        public void startAnimation(long duration) {
            startOffset = getScrollY();
            startTime = System.currentTimeMillis();
            this.duration = duration;
            finished = false;
            currentOffset = -1;
            post(SmoothScroller.this);
        }
    }

    /**
     * 滑动回调
     */
    interface OffsetCallback {
        void onOffset(int offset);
    }
}
