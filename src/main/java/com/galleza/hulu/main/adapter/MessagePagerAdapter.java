/*
 * Pager adapter over a fixed list of fragments built in the constructor; the shown code adds a
 * single LetterFragment. The page count is cached in pageCount, so clearPages hides every page
 * without dropping the fragments, and refreshPageCount restores the count from the list.
 */
package com.galleza.hulu.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galleza.hulu.common.BaseFragment;
import com.galleza.hulu.main.ui.msg.LetterFragment;

import java.util.ArrayList;

public class MessagePagerAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * Count reported to the pager, which can differ from fragments.size() after clearPages.
     */
    private int pageCount;

    public MessagePagerAdapter(FragmentManager fm) {
        super(fm);
        fragments.add(new LetterFragment()); //私信
        pageCount = fragments.size();
    }

    /**
     * The fragments are kept, so a later refreshPageCount brings the pages back.
     */
    public void clearPages() {
        pageCount = 0;
    }

    public void refreshPageCount(){
        pageCount = fragments.size();
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 gets the first title and any other position gets the second.
        return position == 0 ? "通知" : "私信";
    }
}
