package com.galleza.hulu.lib.view.headerlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout of a header (first child) over a content view (second child). Dragging up
 * scrolls the header away until only the bar (barHeight) is left; dragging down when the content
 * is at its top brings the header back. The listener hears the distance scrolled and when the
 * header is fully open or closed.
 */
public class EasyHeaderLayout extends LinearLayout {

    /**
     * Called from touch handling on the UI thread; isOpen and isClose fire once per change of
     * state, not on every move.
     */
    public interface HeaderListener {
        void isOpen();

        void isClose();

        /**
         * Receives the new scroll position, from 0 to the header height minus barHeight, not the
         * change since the last call.
         */
        void scrollDistance(int distance);

        /**
         * Whether the content view shows its first line, so the header may open again.
         */
        boolean getContentViewIsTop();
    }

    private int barHeight;
    private HeaderListener listener;
    private final int touchSlop;
    private float lastY;
    private float downY;
    private boolean dragging;
    /**
     * Starts true because the layout starts unscrolled; it keeps isOpen and isClose from
     * repeating.
     */
    private boolean open = true;

    public EasyHeaderLayout(Context context) {
        this(context, null);
    }

    public EasyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // barHeight defaults to the theme's actionBarSize, or 0 when the theme has none.
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        barHeight = array.getDimensionPixelSize(0, 0);
        array.recycle();
    }

    public int getBarHeight() {
        return barHeight;
    }

    public void setBarHeight(int barHeight) {
        this.barHeight = barHeight;
        requestLayout();
    }

    public void setListener(HeaderListener listener) {
        this.listener = listener;
    }

    /**
     * How far the header may scroll, never below 0. A 600px header with a 168px bar gives 432.
     */
    private int getMaxScroll() {
        if (getChildCount() == 0) {
            return 0;
        }
        return Math.max(0, getChildAt(0).getMeasuredHeight() - barHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content fills the height left under the bar, so it is whole once the header is closed.
        if (getChildCount() > 1) {
            View content = getChildAt(1);
            int height = MeasureSpec.getSize(heightMeasureSpec) - barHeight;
            content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
            // The layout ends up taller than the height it was given by exactly the max scroll:
            // 1920 given, 600 header, 168 bar makes content 1752 and layout 2352, 432 more.
            setMeasuredDimension(getMeasuredWidth(), getChildAt(0).getMeasuredHeight() + content.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // Takes over only past the touch slop, so taps and small moves still reach the
                // children.
                if (Math.abs(dy) > touchSlop) {
                    // Up drags take over while the header can still close. Down drags take over
                    // only while the content is at its top, or when there is no listener;
                    // otherwise the content scrolls itself.
                    boolean up = dy < 0;
                    if (up && getScrollY() < getMaxScroll()) {
                        dragging = true;
                    } else if (!up && getScrollY() > 0 && (listener == null || listener.getContentViewIsTop())) {
                        dragging = true;
                    }
                    // Resetting lastY here starts the header scroll from this point, without a
                    // jump by the slop distance.
                    lastY = event.getY();
                }
                break;
            default:
                break;
        }
        // Once true, this stays true until the next down event, so the rest of the gesture goes to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the down event so the following moves come here when no child takes the
                // touch.
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive delta, which scrolls the header further
                // away.
                scrollHeader((int) (lastY - event.getY()));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollHeader(int dy) {
        // Clamped to 0..max scroll; a move that changes nothing sends no notice.
        int y = Math.max(0, Math.min(getMaxScroll(), getScrollY() + dy));
        if (y == getScrollY()) {
            return;
        }
        scrollTo(0, y);
        // Without a listener the header still scrolls, but the open flag is not updated either.
        if (listener == null) {
            return;
        }
        listener.scrollDistance(y);
        if (y == 0 && !open) {
            open = true;
            listener.isOpen();
        } else if (y == getMaxScroll() && open) {
            open = false;
            listener.isClose();
        }
    }
}
