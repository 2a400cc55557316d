/*
 * Shows the user's praised items in four tabs, each a fragment, paged by a ViewPager and labeled
 * by a SlidingTabLayout. PraiseFragmentAdapter holds parallel lists of fragments and titles. init
 * attaches it to the pager and tabs, fills it, then notifies both so the tabs rebuild from the
 * titles.
 */
package com.galleza.hulu.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.entity.resource.type.ResourceType;
import com.galleza.hulu.mine.fragment.PraiseArticleFragment;
import com.galleza.hulu.mine.fragment.PraiseFolderFragment;
import com.galleza.hulu.mine.fragment.PraiseStoreFragment;
import com.galleza.hulu.mine.fragment.PraiseUserFragment;

import java.util.ArrayList;
import java.util.List;

public class MyPraiseActivity extends BaseActivity implements ResourceType{

    @BindView(R.id.tl_my_praise) SlidingTabLayout tlMyPraise;
    @BindView(R.id.vp_my_praise) ViewPager vpMyPraise;

    public static void start(Context context) {
        Intent starter = new Intent(context, MyPraiseActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_praise;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);

        PraiseFragmentAdapter adapter = new PraiseFragmentAdapter(this.getSupportFragmentManager());
        vpMyPraise.setAdapter(adapter);

        // setViewPager takes the pager's adapter, so the adapter is attached above first.
        tlMyPraise.setViewPager(vpMyPraise);

        adapter.addFragment(PraiseStoreFragment.newInstance(), "微店"); // 0
        adapter.addFragment(PraiseArticleFragment.newInstance(), "文章"); // 1
        adapter.addFragment(PraiseUserFragment.newInstance(), "用户"); // 2
        adapter.addFragment(PraiseFolderFragment.newInstance(), "合辑"); // 3
        // Fragments are added after attaching, so both the adapter and the tab layout are notified
        // to pick up the four pages and their titles.
        adapter.notifyDataSetChanged();
        tlMyPraise.notifyDataSetChanged();

        // With a limit of 4 and four pages, every page stays within range of any other, so no tab
        // fragment is destroyed while paging.
        vpMyPraise.setOffscreenPageLimit(adapter.fragments.size());
        vpMyPraise.setCurrentItem(0);
    }

    @Override
    protected void release() {

    }

    /**
     * addFragment fills the fragment and title lists together so one position indexes both; a
     * position outside them throws.
     */
    static class PraiseFragmentAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public PraiseFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
