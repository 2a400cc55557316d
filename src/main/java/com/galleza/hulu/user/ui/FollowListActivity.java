/*
 * Hosts a three-page swipeable list of one user's stores and people lists, with a tab strip kept
 * in step with the pager and the user's name as the toolbar title. Callers open it through start,
 * which packs the page index, user id and name into the intent. readIntentExtras reads them back
 * into fields, and initViews then builds the pager from them. FollowPagerAdapter holds the
 * fragments in the order they are added, so a page index is simply a position in that list.
 */
package com.galleza.hulu.user.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.user.fragment.StoreListFragment;
import com.galleza.hulu.user.fragment.UserListFragment;

import java.util.ArrayList;
import java.util.List;

public class FollowListActivity extends BaseActivity {

    /**
     * These values are pager positions and match the order of addFragment calls in setupViewPager:
     * 0 is the store list, 1 is the user list built with 0, and 2 is the user list built with 1.
     */
    public static final int START_TYPE_STORE = 0;
    public static final int START_TYPE_FOLLOW = 1;
    public static final int START_TYPE_FOLLOWER = 2;
    private int startIndex;

    private String userId;
    private String userName;

    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;

    @BindView(R.id.tl_follow_list_tab)
    SlidingTabLayout tlFollowListTab;

    @BindView(R.id.vp_follow_list_viewpager)
    ViewPager vpFollowListViewpager;

    /**
     * The extra keys "index", "userId" and "userName" must stay identical to the ones
     * readIntentExtras reads, and startIndex should be one of the START_TYPE constants.
     */
    public static void start(Context context, int startIndex, String userId, String userName) {
        Intent intent = new Intent(context, FollowListActivity.class);
        intent.putExtra("index", startIndex);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }

    @Override
    protected void readIntentExtras() {
        // A missing index falls back to 0, so the activity opens on the store page.
        startIndex = getIntent().getIntExtra("index", 0);
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);
        toolBarTitle.setText(userName);
        // The adapter has to be attached before setViewPager, because the tab layout builds its
        // tabs from the pager's adapter. setCurrentItem runs last so the jump to the requested
        // page happens after the pages exist.
        setupViewPager(vpFollowListViewpager);
        tlFollowListTab.setViewPager(vpFollowListViewpager);
        vpFollowListViewpager.setCurrentItem(startIndex);
    }

    @Override
    protected void loadData() {

    }

    private void setupViewPager(ViewPager viewPager) {
        FollowPagerAdapter adapter = new FollowPagerAdapter(getSupportFragmentManager());
        // Every title is empty, so tabs take no text from getPageTitle.
        adapter.addFragment(StoreListFragment.newInstance(userId), "");
        adapter.addFragment(UserListFragment.newInstance(userId, 0), "");
        adapter.addFragment(UserListFragment.newInstance(userId, 1), "");
        viewPager.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_list;
    }

    /**
     * Keeps fragments and titles as parallel lists: entry i of one belongs with entry i of the
     * other. getCount follows the list size, so every page must be added before the adapter is set
     * on the pager.
     */
    static class FollowPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public FollowPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a position only when it has no fragment for it yet,
            // and the stored instance is handed back as is.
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
