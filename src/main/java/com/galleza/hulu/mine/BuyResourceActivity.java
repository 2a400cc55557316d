/*
 * Shows five tabbed pages, each a BuyResourceFragment built with its own integer argument, in a
 * ViewPager linked to a sliding tab bar. The adapter starts empty and is filled after the tab bar
 * is attached, so the notify calls have to follow the additions. The adapter keeps fragments and
 * titles in two parallel lists that addFragment grows together.
 */
package com.galleza.hulu.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.view.HLToolBar;
import com.galleza.hulu.entity.resource.type.ResourceType;
import com.galleza.hulu.mine.fragment.BuyResourceFragment;

import java.util.ArrayList;
import java.util.List;

public class BuyResourceActivity extends BaseActivity implements ResourceType{

  @BindView(R.id.tool_bar)
  HLToolBar toolBar;
  @BindView(R.id.tl_order_list)
  SlidingTabLayout tlOrderList;
  @BindView(R.id.vp_order_list)
  ViewPager vpOrderList;
  @BindView(R.id.root_resource_stock)
  CoordinatorLayout rootResourceStock;

  public static void start(Context context) {
    Intent intent = new Intent(context,BuyResourceActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_order_list;
  }

  @Override
  protected void readIntentExtras() {

  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    initToolbar(R.id.tool_bar);
    setLightStatusBar(true);
    ResourcePagerAdapter adapter = new ResourcePagerAdapter(getSupportFragmentManager());
    vpOrderList.setAdapter(adapter);
    // The tab layout is attached before any page exists; tlOrderList.notifyDataSetChanged() after
    // notifyDataSetChanged then rebuilds the tabs from the filled adapter.
    tlOrderList.setViewPager(vpOrderList);
    // The integers are passed to newInstance unchanged. The order of these calls is the page
    // order, and each title becomes a tab label through getPageTitle.
    adapter.addFragment(BuyResourceFragment.newInstance(-1),"全部");
    adapter.addFragment(BuyResourceFragment.newInstance(8),"音频");
    adapter.addFragment(BuyResourceFragment.newInstance(4),"专栏");
    adapter.addFragment(BuyResourceFragment.newInstance(6),"封面");
    adapter.addFragment(BuyResourceFragment.newInstance(1),"杂志");
    adapter.notifyDataSetChanged();
    tlOrderList.notifyDataSetChanged();
    // With five pages the limit is 5, so each page other than the current one stays in range and
    // none is destroyed when switching tabs. The limit grows automatically when a tab is added.
    vpOrderList.setOffscreenPageLimit(adapter.fragments.size());
    vpOrderList.setCurrentItem(0);
  }

  static class ResourcePagerAdapter extends FragmentPagerAdapter {

    /**
     * fragments and titles are indexed by the same position. Only addFragment appends to them,
     * which keeps the two lists the same length for getItem and getPageTitle.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ResourcePagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // FragmentPagerAdapter calls this only when the fragment manager has no fragment for the
      // position yet. The stored instance is handed over on first display.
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
