/*
 * Shows the follow lists of the user whose ID arrives as the "userId" extra, in two swipeable
 * tabs: stores and users. initData reads the ID and finishes the activity when it is null or
 * empty. initView attaches a TabPagerAdapter to the ViewPager and the SlidingTabLayout, and only
 * afterwards adds the two fragments for that user. Because the pages are added after attachment,
 * both the adapter and the tab layout are notified so the tabs and pages appear.
 */
package com.galleza.hulu.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.view.HLToolBar;
import com.galleza.hulu.entity.resource.type.ResourceType;
import com.galleza.hulu.lib.view.textview.BhTextView;
import com.galleza.hulu.mine.adapter.TabPagerAdapter;
import com.galleza.hulu.user.fragment.StoreListFragment;
import com.galleza.hulu.user.fragment.UserListFragment;

/**
 * 我的关注页面
 */

public class FollowActivity extends BaseActivity  implements ResourceType {
    /**
     * Filled from the intent in initData and passed to both tab fragments.
     */
    private String userId;
    @BindView(R.id.tool_bar_title)
    BhTextView toolBarTitle;
    @BindView(R.id.tool_bar)
    HLToolBar toolBar;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_page)
    ViewPager viewPage;
    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;

    /**
     * Puts the ID under the same "userId" key that initData reads back.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, FollowActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_tab;
    }

    @Override
    protected void initData() {
        userId = getIntent().getStringExtra("userId");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(userId)) {
            finish();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar);
        setLightStatusBar(true);
        toolBarTitle.setText("我的关注");
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPage.setAdapter(adapter);
        // The pager is attached while the adapter is still empty. The notify calls below are what
        // make the later-added pages and tab titles show up.
        tabLayout.setViewPager(viewPage);

        adapter.addFragment(StoreListFragment.newInstance(userId), "微店");
        adapter.addFragment(UserListFragment.newInstance(userId,0), "用户");
        adapter.notifyDataSetChanged();
        tabLayout.notifyDataSetChanged();

        // Set after both fragments are added, so the limit counts them, and neither page is
        // destroyed when switching tabs.
        viewPage.setOffscreenPageLimit(adapter.getCount());
        viewPage.setCurrentItem(0);
    }

    @Override
    protected void loadData() {

    }
}
