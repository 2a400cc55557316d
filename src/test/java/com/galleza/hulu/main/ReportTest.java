/*
 * Checks that the report screen's submit button leaves the screen open until a reason row is
 * selected by a touch, and that the screen finishes once one is.
 */
package com.galleza.hulu.main;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.galleza.hulu.R;
import com.galleza.hulu.host.HostTestBase;
import com.galleza.hulu.main.ui.ResourceReportActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Reporting content (local only): submitting does nothing until a reason is picked, then it closes
 * the report screen.
 */
public class ReportTest extends HostTestBase {

    @Test
    public void pickedReasonCanBeSubmitted() throws Exception {
        ResourceReportActivity report = open(ResourceReportActivity.class);
        View submit = report.findViewById(R.id.submit);
        submit.performClick();
        // Twelve steps give any queued work from the first click a chance to run before the screen
        // is checked to still be open.
        for (int i = 0; i < 12; i++) {
            step();
        }
        assertFalse(report.isFinishing());

        RecyclerView reasons = report.findViewById(R.id.rv_resource_report);
        View row = reasons.findViewHolderForAdapterPosition(1).itemView;
        // The touch lands in the centre of the row at adapter position 1, with down and up 50 ms
        // apart. This lets the list's own touch handling select the row instead of calling the
        // row's click directly.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        reasons.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        reasons.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        step();
        assertTrue(submit.isEnabled());

        submit.performClick();
        for (int i = 0; i < 12; i++) {
            step();
        }
        assertTrue(report.isFinishing());
    }
}
