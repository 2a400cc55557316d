/*
 * Supplies four fixed tabs to a ViewPager and keeps one fragment instance per tab for the life of
 * the adapter. getItem only returns these instances. instantiateItem stores whatever fragment the
 * FragmentManager actually attached at positions 1 and 2, so getCatalogFragment and
 * getDetailFragment return the attached one, even when a restored fragment stands in for the
 * instance made here.
 */
package com.galleza.hulu.thor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.galleza.hulu.thor.ui.CommentFragment;
import com.galleza.hulu.thor.ui.CourseCatalogFragment;
import com.galleza.hulu.thor.ui.CourseFragment;
import com.galleza.hulu.thor.ui.SpeakerFragment;

/**
 * Tabs of the audio course page: course intro, catalog, the playing article's script (detail)
 * and comments. The fragments are made up front so the host can reach them before the pager
 * shows them.
 */
public class CoursePagerAdapter extends FragmentPagerAdapter {

    /**
     * getCount comes from the length of this array, so positions run from 0 to 3.
     */
    private static final String[] TITLES = {"简介", "目录", "文稿", "评论"};

    private final CourseFragment courseFragment = new CourseFragment();
    private CourseCatalogFragment catalogFragment = new CourseCatalogFragment();
    private SpeakerFragment detailFragment = new SpeakerFragment();
    private final CommentFragment commentFragment = new CommentFragment();

    public CoursePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public CourseCatalogFragment getCatalogFragment() {
        return catalogFragment;
    }

    public SpeakerFragment getDetailFragment() {
        return detailFragment;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return courseFragment;
            case 1:
                return catalogFragment;
            case 2:
                return detailFragment;
            default:
                // Every position past 2 maps to the comments tab.
                return commentFragment;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass reuses a fragment already in the FragmentManager for this position and
        // calls getItem only when there is none, which is why the result is stored back.
        Object item = super.instantiateItem(container, position);
        if (position == 1) {
            catalogFragment = (CourseCatalogFragment) item;
        } else if (position == 2) {
            detailFragment = (SpeakerFragment) item;
        }
        return item;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
