/*
 * Makes a header and a scrolling body act as one vertical scroll: the layout's own scrollY,
 * clamped to 0..header height, is how far the header is hidden. onMeasure makes the children tall
 * enough for the header plus the full view height, and records the header height as maxY.
 * dispatchTouchEvent decides on each move whether to scroll the layout or pass the move to the
 * children, asking the helper whether the scrollable child is at its top. A fling that follows a
 * drag the layout owned is run by the Scroller through computeScroll, and scrollTo enforces the
 * clamp on every path.
 */
package com.galleza.hulu.store.view.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical layout whose first child is a header that scrolls away before the content below it
 * scrolls: dragging up first hides the header; dragging down shows it again once the current
 * scrollable child (set through getHelper()) is at its top. The content below the header gets the
 * layout's full height, so it fills the screen when the header is hidden.
 */
public class ScrollableLayout extends LinearLayout {

    private final ScrollableHelper helper = new ScrollableHelper();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private VelocityTracker velocityTracker;
    /**
     * Y of the previous event, used to get the scroll distance of each move.
     */
    private float lastY;
    private float downX;
    private float downY;
    /**
     * Set once a gesture passes the touch slop in one direction; both flags stay fixed until the
     * next ACTION_DOWN.
     */
    private boolean verticalDrag;
    private boolean horizontalDrag;
    /**
     * True while the layout owns the drag and the children have been sent ACTION_CANCEL.
     */
    private boolean childCancelled;
    /**
     * Header height, which is also the largest scrollY allowed.
     */
    private int maxY;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            // The header is measured with unlimited height so that its full natural height is
            // known.
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            maxY = header.getMeasuredHeight();
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Children are laid out in the given height plus the header height; for example, a 1000 px
        // view with a 300 px header lays out 1300 px, so after scrolling 300 px the body fills all
        // 1000 px. The view itself still reports 1000.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /**
     * Vertical drags move the header first: up until it is hidden, down (once the scrollable child
     * is at its top) until it is fully shown; the rest of the drag goes to the children, which get
     * a fresh ACTION_DOWN when they take over and an ACTION_CANCEL when the header takes over.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                // The down always goes to the children, and the layout always claims it by
                // returning true, so the later events of the gesture come back here.
                downY = lastY = y;
                verticalDrag = false;
                horizontalDrag = false;
                childCancelled = false;
                // A new touch stops a running fling where it is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                recycleVelocityTracker();
                trackVelocity(ev);
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                if (!verticalDrag && !horizontalDrag) {
                    float distanceX = Math.abs(x - downX);
                    float distanceY = Math.abs(y - downY);
                    // A drag counts as vertical only when it passes the slop and exceeds the
                    // horizontal distance; once a gesture is marked horizontal, it never moves the
                    // header.
                    if (distanceY > touchSlop && distanceY > distanceX) {
                        verticalDrag = true;
                    } else if (distanceX > touchSlop) {
                        horizontalDrag = true;
                    }
                }
                // dy is positive when the finger moves up; for example, lastY 500 and y 480 give
                // dy 20, which hides 20 px more of the header.
                int dy = (int) (lastY - y);
                lastY = y;
                if (verticalDrag && dy != 0) {
                    // Up drags hide the header until scrollY reaches maxY. Down drags show it only
                    // when the helper says the scrollable child is at its top, so the list scrolls
                    // back first.
                    boolean hideHeader = dy > 0 && getScrollY() < maxY;
                    boolean showHeader = dy < 0 && getScrollY() > 0 && helper.isAtTop();
                    if (hideHeader || showHeader) {
                        if (!childCancelled) {
                            // Children get a single ACTION_CANCEL when the layout first takes the
                            // drag, so they drop pressed states and their own scrolling.
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                            childCancelled = true;
                        }
                        // scrollBy ends in scrollTo, which clamps, so a large dy cannot scroll
                        // past 0 or maxY.
                        scrollBy(0, dy);
                        return true;
                    }
                    // Once the header reaches a limit, the children get a synthetic ACTION_DOWN at
                    // the current point before this move, so they start a fresh gesture from here.
                    if (childCancelled) {
                        MotionEvent down = MotionEvent.obtain(ev);
                        down.setAction(MotionEvent.ACTION_DOWN);
                        super.dispatchTouchEvent(down);
                        down.recycle();
                        childCancelled = false;
                    }
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a drag that ended while the layout owned it is flung. Velocity is in pixels
                // per second, capped at the system maximum, and its sign is flipped because
                // scrollY grows as the finger moves up.
                if (childCancelled && velocityTracker != null && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocityY = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minimumVelocity) {
                        scroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, maxY);
                        postInvalidate();
                    }
                }
                recycleVelocityTracker();
                // While the layout owns the drag, the up or cancel is swallowed because the
                // children were already cancelled; otherwise it goes to them.
                if (childCancelled) {
                    childCancelled = false;
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's next position and asks for another frame until the
        // fling ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, whether from a drag, a fling or an outside caller, is clamped to 0..maxY.
        super.scrollTo(x, Math.max(0, Math.min(y, maxY)));
    }
}
