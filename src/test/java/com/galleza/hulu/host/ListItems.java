package com.galleza.hulu.host;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Callable;

/**
 * Finds a row of a list on a screen as a user would: scrolls the RecyclerView to each row in turn
 * until one shows the text (and holds the view id, when given), so that it can be clicked.
 */
public final class ListItems {
    private ListItems() {
    }

    /** Waits for the row showing this text; with childId, returns that view inside the row. */
    public static View find(final RecyclerView list, final String text, final int childId) throws Exception {
        final View[] found = new View[1];
        HostTestBase.waitFor("a row showing " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                found[0] = scan(list, text, childId);
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static View scan(RecyclerView list, String text, int childId) throws Exception {
        // The adapter and its count are read again each round, since rows may arrive while
        // scanning.
        for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
            // Scrolling and one step get the row bound and laid out. Otherwise
            // findViewHolderForAdapterPosition gives null.
            list.scrollToPosition(p);
            HostTestBase.step();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            if (holder != null && AppHost.visibleTexts(holder.itemView).contains(text)) {
                // A childId of 0 means the whole row. A row without that child is passed over, and
                // scanning goes on.
                View view = childId == 0 ? holder.itemView : holder.itemView.findViewById(childId);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    /** Clicks the row showing this text (or its view childId). */
    public static void click(RecyclerView list, String text, int childId) throws Exception {
        View view = find(list, text, childId);
        // performClick only reaches click listeners, so views that handle touches themselves get a
        // tap instead.
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            tap(list, view);
        }
        HostTestBase.step();
    }

    /** A finger tap on the middle of a view inside the list (or window), for those that listen to touches. */
    public static void tap(View list, View view) {
        int[] at = new int[2], origin = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // This is the view's centre in window coordinates.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Window coordinates as the raw ones (child clicks test them), offset into the list's.
            MotionEvent event = MotionEvent.obtain(now, action == MotionEvent.ACTION_UP ? now + 50 : now, action, x, y, 0);
            event.offsetLocation(-origin[0], -origin[1]);
            list.dispatchTouchEvent(event);
        }
    }
}
