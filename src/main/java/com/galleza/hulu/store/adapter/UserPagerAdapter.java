/*
 * Pages recommended users side by side in a ViewPager, inflating one user card per page and
 * removing it when the pager destroys that page.
 */
package com.galleza.hulu.store.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galleza.hulu.R;
import com.galleza.hulu.entity.account.SimpleUser;
import com.galleza.hulu.tangram.view.UserView;

import java.util.ArrayList;
import java.util.List;

public class UserPagerAdapter extends PagerAdapter{

    private List<SimpleUser> users;

    public UserPagerAdapter(List<SimpleUser> users) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.users = (users == null) ? new ArrayList<SimpleUser>() : users;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 40% of the pager width, so two full cards and part of a third fit on
        // screen.
        return 0.4f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleUser simpleUser = users.get(position);
        // The item layout's root must be a UserView for this cast. The view is inflated without a
        // parent and attached by addView below.
        UserView view = (UserView) LayoutInflater.from(container.getContext()).inflate(R.layout.item_recommend_user,null);
        view.headerView.setImageURI(simpleUser.getDisplayImage());
        view.nameText.setText(simpleUser.getUsername());
        view.introText.setText(simpleUser.getIntro());
        // An isFollow value of 1 shows the followed label, and any other value shows the follow
        // label.
        view.submitButton.setText((simpleUser.getIsFollow() == 1) ? "已关注" : "关注");
        container.addView(view);
        // The view itself is the page key, which isViewFromObject compares by identity.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((UserView)object);
    }
}
