/*
 * Signs up a new user before each test, marks items on reading screens or calls SubscribeApi
 * directly, and checks that the magazine or folder appears on the matching personal list screens.
 * Each marking step waits for the button's selected state or the callback flag before a list
 * screen opens. That way the list is fetched only after the server has recorded the mark. All
 * tests share the session that signIn creates.
 */
package com.galleza.hulu.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galleza.hulu.R;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.api.RequestCallback;
import com.galleza.hulu.common.api.SubscribeApi;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.host.HostTestBase;
import com.galleza.hulu.host.ListItems;
import com.galleza.hulu.mine.ui.MyAttentionActivity;
import com.galleza.hulu.mine.ui.SubscribeActivity;
import com.galleza.hulu.mine.ui.SubscribeTypeActivity;
import com.galleza.hulu.thor.ui.MagazineActivity;
import com.galleza.hulu.thor.ui.MagazineMainActivity;

import org.junit.Before;
import org.junit.Test;

/**
 * My collections: what I mark on the reading screens (the heart and 关注 of a magazine issue, 关注
 * of a magazine's page) and the folders I save show on the matching "mine" screen.
 */
public class CollectionsTest extends HostTestBase {

    /**
     * Runs before each test so the favourite, follow and save calls below carry a signed-in
     * session.
     */
    @Before
    public void signIn() throws Exception {
        signUp("13900000311", "secret1");
    }

    /**
     * Clicks, then waits until the button reports selected, which is how the screen shows the
     * server accepted the mark; opening a list screen before that would race the request.
     */
    private static void tapAndWaitSelected(String what, final View button) throws Exception {
        button.performClick();
        waitFor(what, button::isSelected);
    }

    @Test
    public void heartAndFollowOfAnIssueShowInMyLists() throws Exception {
        MagazineActivity issue = open(MagazineActivity.class,
                new Intent().putExtra("resourceId", "r202").putExtra("resourceType", 1));
        // The heart is looked up inside the list row showing 商业周刊, so that row must be laid out in
        // the recycler view.
        View heart = ListItems.find((RecyclerView) issue.findViewById(R.id.rv_magazine_list), "商业周刊", R.id.btn_favorite);
        tapAndWaitSelected("favourite", heart);
        final View subscribe = issue.findViewById(R.id.btn_magazine_follow);
        // The follow button is clicked only once it is visible, after the issue data has loaded.
        waitFor("follow button", () -> subscribe.getVisibility() == View.VISIBLE);
        tapAndWaitSelected("subscribed", subscribe);

        SubscribeTypeActivity types = open(SubscribeTypeActivity.class);
        // The magazine entry starts another screen; follow picks up that started screen so the
        // text check runs there.
        types.findViewById(R.id.item_subscribe_magazine).performClick();
        waitForText(follow(types), "商业周刊");
        // My attention list is a second place where the same follow must show.
        waitForText(open(MyAttentionActivity.class), "商业周刊");
    }

    @Test
    public void followOnAMagazinePageShowsInMyAttention() throws Exception {
        Activity magazine = open(MagazineMainActivity.class, new Intent().putExtra("resourceId", "r301"));
        waitForText(magazine, "2016年第1期");
        tapAndWaitSelected("followed", magazine.findViewById(R.id.btn_magazine_main_follow));
        waitForText(open(MyAttentionActivity.class), "慢生活");
    }

    @Test
    public void savedFolderShowsInMySubscriptions() throws Exception {
        // No screen builds the folder options row (type 12) that saves a folder, so the test saves
        // it through the same SubscribeApi call.
        final boolean[] saved = new boolean[1];
        SubscribeApi.follow("f1", 3, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                saved[0] = true;
            }

            @Override
            public void onError(ErrorMessage error) {
                throw new AssertionError(error.getMessage());
            }
        });
        waitFor("folder saved", () -> saved[0]);
        // The subscriptions screen is opened for the signed-in user's id, so it lists the folders
        // this user saved.
        Intent intent = new Intent().putExtra("userId", UserManager.getInstance().getUserId());
        waitForText(open(SubscribeActivity.class, intent), "我的周末书单");
    }
}
