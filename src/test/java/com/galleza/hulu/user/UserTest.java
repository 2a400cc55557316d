/*
 * Checks a profile as a guest, then, as a new user, follows or likes user u2 and follows store s2,
 * and reads the results back on the follow-list and likes screens. Each follow or like waits for
 * the button's selected state before a list screen opens, so the server has the change when the
 * list loads. The follow test also unfollows the store from the list and reopens the screen to
 * check it is gone.
 */
package com.galleza.hulu.user;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galleza.hulu.R;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.host.HostTestBase;
import com.galleza.hulu.host.ListItems;
import com.galleza.hulu.mine.MyPraiseActivity;
import com.galleza.hulu.store.ui.StoreMainActivity;
import com.galleza.hulu.user.ui.FollowListActivity;
import com.galleza.hulu.user.ui.UserMainActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A user's profile page: it shows the user and their public folders; from it I follow and like
 * the user, who then shows in my follow lists (with a store I follow) and among my likes.
 */
public class UserTest extends HostTestBase {

    @Test
    public void profileShowsUserAndPublicFolders() throws Exception {
        // u1's public folder 我的周末书单 must show, while 私藏 must not show to another viewer.
        UserMainActivity page = open(UserMainActivity.class, new Intent().putExtra("userId", "u1"));
        waitForText(page, "我的周末书单");
        assertTrue(texts(page).contains("林间读者"));
        assertTrue(texts(page).contains("爱读杂志，也写专栏。"));
        assertFalse(texts(page).contains("私藏"));
    }

    @Test
    public void followedUserAndStoreShowInMyFollowLists() throws Exception {
        signUp("13900000321", "secret1");
        UserMainActivity page = open(UserMainActivity.class, new Intent().putExtra("userId", "u2"));
        waitForText(page, "晚风");
        page.findViewById(R.id.rb_main_user_follow).performClick();
        waitForSelected(page.findViewById(R.id.rb_main_user_follow));
        StoreMainActivity store = open(StoreMainActivity.class, new Intent().putExtra("storeId", "s2"));
        waitForText(store, "声音小站");
        store.findViewById(R.id.rb_store_user_follow).performClick();
        waitForSelected(store.findViewById(R.id.rb_store_user_follow));

        // Index 0 opens the follow list on the page that shows 声音小站; page 1 shows the entry with
        // 听书的人。.
        Intent intent = new Intent().putExtra("index", 0)
                .putExtra("userId", UserManager.getInstance().getUserId()).putExtra("userName", "me");
        FollowListActivity list = open(FollowListActivity.class, intent);
        waitForText(list, "声音小站");
        ((ViewPager) list.findViewById(R.id.vp_follow_list_viewpager)).setCurrentItem(1);
        waitForText(list, "听书的人。");

        // The first fragment holds the stores page, whose list has the id recyclerview.
        RecyclerView stores = list.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.recyclerview);
        final View unfollow = ListItems.find(stores, "声音小站", R.id.tv_stores_follow);
        assertTrue(unfollow.isSelected());
        ListItems.tap(stores, unfollow);
        // The list is reopened only after the tap clears the selected state; 听书的人。 still shows
        // while 声音小站 is gone.
        waitFor("store unfollowed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !unfollow.isSelected();
            }
        });
        list = open(FollowListActivity.class, intent);
        waitForText(list, "听书的人。");
        assertFalse(texts(list).contains("声音小站"));
    }

    @Test
    public void likedUserShowsInMyLikes() throws Exception {
        signUp("13900000322", "secret1");
        UserMainActivity page = open(UserMainActivity.class, new Intent().putExtra("userId", "u2"));
        waitForText(page, "晚风");
        // The tap goes to the rl_options_praise row, but the selected state shows on
        // tv_options_praise, so the wait watches that view.
        page.findViewById(R.id.rl_options_praise).performClick();
        waitForSelected(page.findViewById(R.id.tv_options_praise));

        MyPraiseActivity likes = open(MyPraiseActivity.class);
        ((ViewPager) likes.findViewById(R.id.vp_my_praise)).setCurrentItem(2);
        waitForText(likes, "晚风");
    }

    /**
     * Waits on the view's selected flag only; the server is not queried.
     */
    private static void waitForSelected(final View view) throws Exception {
        waitFor("selected", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.isSelected();
            }
        });
    }
}
