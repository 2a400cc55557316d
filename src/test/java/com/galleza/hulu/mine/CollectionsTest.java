package com.galleza.hulu.mine;

import android.content.Intent;

import com.galleza.hulu.R;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.api.RequestCallback;
import com.galleza.hulu.common.api.SubscribeApi;
import com.galleza.hulu.common.business.MyLikeBusiness;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.host.HostTestBase;
import com.galleza.hulu.mine.ui.MyAttentionActivity;
import com.galleza.hulu.mine.ui.SubscribeActivity;
import com.galleza.hulu.mine.ui.SubscribeTypeActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertNull;

/**
 * My collections: what the app's helpers keep for me (favourite articles and issues, subscribed
 * magazines, saved folders) shows on the matching "mine" screen.
 */
public class CollectionsTest extends HostTestBase {
    private final String[] failure = new String[1];
    private final boolean[] done = new boolean[1];

    @Before
    public void signIn() throws Exception {
        signUp("13900000311", "secret1");
    }

    private RequestCallback<String> sent() {
        done[0] = false;
        return new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                done[0] = true;
            }

            @Override
            public void onError(ErrorMessage error) {
                failure[0] = error.getMessage();
                done[0] = true;
            }
        };
    }

    private void await() throws Exception {
        waitFor("request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
        assertNull(failure[0]);
    }

    @Test
    public void favouritesShowUnderTheirType() throws Exception {
        MyLikeBusiness.likeResource(MyLikeBusiness.TYPE_ARTICLE_FAVORITE, "r101", 1, "a1", sent());
        await();
        SubscribeApi.addFavorite("r202", 1, sent());
        await();

        SubscribeTypeActivity types = open(SubscribeTypeActivity.class);
        types.findViewById(R.id.item_subscribe_article).performClick();
        waitForText(follow(types), "城市人文第1期 文章1");
        types.findViewById(R.id.item_subscribe_magazine).performClick();
        waitForText(follow(types), "商业周刊");
    }

    @Test
    public void subscribedMagazineShowsInMyAttention() throws Exception {
        SubscribeApi.subscribe("r301", 1, sent());
        await();
        waitForText(open(MyAttentionActivity.class), "慢生活");
    }

    @Test
    public void savedFolderShowsInMySubscriptions() throws Exception {
        SubscribeApi.follow("f1", 3, sent());
        await();
        Intent intent = new Intent().putExtra("userId", UserManager.getInstance().getUserId());
        waitForText(open(SubscribeActivity.class, intent), "我的周末书单");
    }
}
