/*
 * Builds a store's home page: a collapsible header over a tabbed pager of seven content pages,
 * with the store's details fetched by loadStore. initArguments reads the store id and ownership
 * flag and registers this fragment with the host activity for image and detail change events.
 * initViews wires the pager, tabs and scrollable header. loadStore fills storeDetail, which the
 * three update callbacks then edit in place and push back to the header; until that fetch
 * succeeds, each callback returns without effect.
 */
package com.galleza.hulu.store.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.network.request.RequestBuilder;
import com.flyco.tablayout.SlidingTabLayout;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseFragment;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.callback.BeanResponseCallback;
import com.galleza.hulu.entity.account.DetailStore;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.type.ResourceType;
import com.galleza.hulu.store.ui.StoreMainActivity;
import com.galleza.hulu.store.view.StoreUserView;
import com.galleza.hulu.store.view.scrollable.ScrollableHelper;
import com.galleza.hulu.store.view.scrollable.ScrollableLayout;
import com.galleza.hulu.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class UserStoreFragment extends BaseFragment implements ResourceType, StoreMainActivity.ImageUpdateListener {

    private String storeId;
    private boolean isMine;
    private ScrollableLayout scrollableLayout;
    private ViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;
    private StoreUserView storeUserView;
    private StoreFragmentAdapter pagerAdapter;
    /**
     * Shared state: the update callbacks change this object field by field rather than replace it.
     */
    private DetailStore storeDetail;

    /**
     * Kept apart from the pager list so onDetailUpdated can refresh the info page directly.
     */
    private StoreInfoFragment storeInfoFragment;


    @Override
    protected void initArguments(Bundle b) {
        super.initArguments(b);
        storeId = b.getString("storeId");
        // Bundle.getBoolean gives false when the key is absent, so a missing flag means not the
        // owner.
        isMine = b.getBoolean("isMe");

        ((StoreMainActivity) activity).setOnImageUpdateListener(this);
    }


    @Override
    protected void initViews(View view) {
        super.initViews(view);

        scrollableLayout = (ScrollableLayout) view.findViewById(R.id.sl_store_main);
        viewPager = (ViewPager) view.findViewById(R.id.vp_store_main);
        slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.tl_store_main);
        storeUserView = (StoreUserView) view.findViewById(R.id.store_user_view);
        storeUserView.setOwnerMode(storeId,isMine);

        pagerAdapter = new StoreFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        slidingTabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The header collapses against the visible page's scrolling content, so the target
                // changes on every page switch. Every page added must implement
                // ScrollableHelper.ScrollableChild or this cast throws.
                scrollableLayout.getHelper().setScrollableView((ScrollableHelper.ScrollableChild) pagerAdapter.fragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });


        // The adapter is already attached, so pages are appended and then announced below. List
        // order is both the tab order and the index that onPageSelected uses.
        pagerAdapter.addFragment(StoreAllFragment.newInstance(storeId), "全部");
        pagerAdapter.addFragment(StoreResourceFragment.newInstance(storeId, 1), "杂志");
        pagerAdapter.addFragment(StoreResourceFragment.newInstance(storeId, 6), "故事");
        pagerAdapter.addFragment(StoreResourceFragment.newInstance(storeId, 4), "专栏");
        pagerAdapter.addFragment(StoreResourceFragment.newInstance(storeId, 8), "音频");
        pagerAdapter.addFragment(StoreUsersFragment.newInstance(storeId), "社群");
        storeInfoFragment = StoreInfoFragment.newInstance(storeId);
        pagerAdapter.addFragment(storeInfoFragment, "简介");
        pagerAdapter.notifyDataSetChanged();
        // Rebuilds the tab strip from the adapter's titles now that all seven pages exist.
        slidingTabLayout.notifyDataSetChanged();
        // A limit equal to the page count (7) keeps every page created while swiping, instead of
        // only the neighbours, so the fragment given to the scrollable helper stays alive.
        viewPager.setOffscreenPageLimit(pagerAdapter.fragments.size());
        viewPager.setCurrentItem(0);
        // Selecting page 0 on a pager already at page 0 does not fire onPageSelected, so the first
        // page's scroll target is set by hand.
        scrollableLayout.getHelper().setScrollableView((ScrollableHelper.ScrollableChild) pagerAdapter.fragments.get(0));
    }

    @Override
    protected void loadData() {
        super.loadData();

        loadStore();
    }

    @Override
    public void onDisplayImageUpdated(String imageId) {
        // storeDetail is null until loadStore succeeds; an image change before then is ignored.
        if (storeDetail == null || TextUtils.isEmpty(imageId) || imageId.equals(storeDetail.getDisplayImage())) {
            return;
        }
        // Only a display image change is also written to UserManager; a cover change below updates
        // just the header.
        storeDetail.setDisplayImage(imageId);
        storeUserView.updateHeader(storeDetail);
        UserManager.getInstance().updateStore(storeDetail);
    }

    @Override
    public void onCoverImageUpdated(String imageId) {
        if (storeDetail == null || TextUtils.isEmpty(imageId) || imageId.equals(storeDetail.getCoverImage())) {
            return;
        }
        storeDetail.setCoverImage(imageId);
        storeUserView.updateHeader(storeDetail);
    }

    @Override
    public void onDetailUpdated(DetailStore store) {
        // Updates for another store id are dropped. Fields not copied here, such as the cover
        // image, keep their loaded values.
        if (store == null || storeDetail == null || !store.getResourceId().equals(storeDetail.getResourceId())) {
            return;
        }
        if (!storeDetail.getDisplayImage().equals(store.getDisplayImage())) {
            storeDetail.setDisplayImage(store.getDisplayImage());
        }
        if (!storeDetail.getResourceName().equals(store.getResourceName())) {
            storeDetail.setResourceName(store.getResourceName());
        }
        // Unlike the image and name, these five fields are copied whatever their values.
        storeDetail.setIntro(store.getIntro());
        storeDetail.setNote(store.getNote());
        storeDetail.setWebSite(store.getWebSite());
        storeDetail.setEmail(store.getEmail());
        storeDetail.setPhone(store.getPhone());

        storeUserView.updateHeader(storeDetail);
        // Refreshes the info page only when it is added.
        if (storeInfoFragment != null && storeInfoFragment.isAdded())
            storeInfoFragment.showStore(storeDetail);
    }

    private void loadStore() {
        // On success the result becomes storeDetail and fills the header, which lets the update
        // callbacks act. On failure only a toast appears, and storeDetail keeps its previous
        // value, which is null on the first load.
        RequestBuilder.getInstance().api("getStore")
                .path(storeId)
                .callback(new BeanResponseCallback<DetailStore>(DetailStore.class) {
                    @Override
                    public void onBean(DetailStore st) {
                        storeDetail = st;
                        storeUserView.setStoreData(storeDetail);
                    }

                    @Override
                    public void onError(ErrorMessage error) {
                        ToastUtil.showNewShort( "获取失败");
                    }
                })
                .execute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_home_page;
    }


    static class StoreFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Index i here and in titles describes the same tab; addFragment appends to both, so their
         * lengths stay equal.
         */
        private final List<ScrollAbleFragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public StoreFragmentAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        // Page fragment for the given position
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a page only when its FragmentManager holds none for
            // that position, so the instance from the list is reused.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(ScrollAbleFragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
