package com.galleza.hulu.lib.view.pageview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A Scroller that always takes the set duration, put into a ViewPager so its page changes run at
 * a fixed speed.
 */
public class FixedSpeedScroller extends Scroller {
    private int duration = 250;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The duration the pager asks for is dropped, so every page change takes the set duration, 250
     * ms by default, whatever the distance.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * Replaces the pager's own scroller (its private field mScroller) with this one.
     */
    public void injectScroller(ViewPager viewPager) {
        // Reflection on a private support-library field; if the lookup or set throws, the trace is
        // printed and the pager keeps its own scroller.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
