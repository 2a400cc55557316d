/*
 * Opens magazine, column and folder screens as a guest, a signed-up user or a member, and checks
 * which screen a tap on an article starts. A free or unlocked article opens ReadActivity. A locked
 * one sends a guest to PhoneLoginActivity and a signed-in non-member to MemberCenterActivity.
 * articleOpened reads the articles and position extras of the started intent to name the article
 * shown. One test builds list items with ResourceItemBuilder directly to check the load-more row
 * without a screen.
 */
package com.galleza.hulu.thor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galleza.hulu.R;
import com.galleza.hulu.article.ui.ReadActivity;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.api.RequestCallback;
import com.galleza.hulu.common.api.SubscribeApi;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.multiple.MultipleItem;
import com.galleza.hulu.entity.resource.ResourceEntity;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.host.HostTestBase;
import com.galleza.hulu.host.ListItems;
import com.galleza.hulu.login.PhoneLoginActivity;
import com.galleza.hulu.thor.helper.ResourceItemBuilder;
import com.galleza.hulu.main.ui.SubscriberActivity;
import com.galleza.hulu.thor.ui.FolderActivity;
import com.galleza.hulu.thor.ui.MagazineActivity;
import com.galleza.hulu.thor.ui.ResourceActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reading screens: a magazine issue and its catalog, all issues of a magazine, a column resource
 * with free and paid articles, a folder and who collected it; paid articles stay locked and
 * another user's private folder stays closed.
 */
public class ReadingJobsTest extends HostTestBase {

    /**
     * Since each test starts logged out, a test that needs a user signs up on its own.
     */
    @Before
    public void signedOut() {
        // UserManager outlives a test in this JVM: each test starts as a guest.
        UserManager.getInstance().logout("test");
    }

    /**
     * Builds an explicit intent for the screen on the Robolectric application context.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Returns the class name of the next started screen, or null when none was started; each
     * Robolectric call takes that intent off the queue.
     */
    private static String nextScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * The articles extra is a serialized list, hence the unchecked cast; position defaults to 0,
     * and a position of 1 would return the second article's id.
     */
    @SuppressWarnings("unchecked")
    private static String articleOpened(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        List<SimpleArticle> articles = (List<SimpleArticle>) next.getSerializableExtra("articles");
        return articles.get(next.getIntExtra("position", 0)).getArticleId();
    }

    @Test
    public void magazineIssueOpensFreeArticlesAndLocksTheOthers() throws Exception {
        MagazineActivity issue = open(MagazineActivity.class, intent(MagazineActivity.class)
                .putExtra("resourceId", "r102").putExtra("resourceType", 1));
        // 目录（共2篇） appears once the catalog of two articles has loaded, so the rows can be clicked.
        waitForText(issue, "目录（共2篇）");
        RecyclerView catalog = (RecyclerView) issue.findViewById(R.id.rl_magazine_content);
        // The first catalog article is free and opens a3 in the reader; the second is locked and
        // sends the guest to login.
        ListItems.click(catalog, "城市人文第2期 文章1", R.id.item_catalog);
        assertEquals("a3", articleOpened(issue));

        ListItems.click(catalog, "城市人文第2期 文章2", R.id.item_catalog);
        assertEquals(PhoneLoginActivity.class.getName(), nextScreen(issue));
    }

    @Test
    public void magazinePageListsAllIssues() throws Exception {
        MagazineActivity issue = open(MagazineActivity.class, intent(MagazineActivity.class)
                .putExtra("resourceId", "r102").putExtra("resourceType", 1));
        waitForText(issue, "目录（共2篇）");
        // The magazine header opens the magazine's page; follow takes that started screen, which
        // must list both 2016年第1期 and 2016年第4期.
        issue.findViewById(R.id.v_magazine_user).performClick();
        Activity all = follow(issue);
        waitForText(all, "2016年第1期");
        assertTrue(texts(all).contains("2016年第4期"));
    }

    @Test
    public void resourceUnlocksPaidArticlesOnlyForMembers() throws Exception {
        // The same column intent is reused for guest, user and member, so only the user's state
        // changes between the three checks.
        Intent column = intent(ResourceActivity.class).putExtra("resourceId", "r401").putExtra("resourceType", 4);
        ResourceActivity guest = open(ResourceActivity.class, column);
        RecyclerView list = (RecyclerView) guest.findViewById(R.id.rv_resource_content);
        ListItems.click(list, "周末读书会 第1篇", 0);
        assertEquals("a19", articleOpened(guest));
        ListItems.click(list, "周末读书会 第2篇", 0);
        assertEquals(PhoneLoginActivity.class.getName(), nextScreen(guest));

        signUp("13900002101", "secret21");
        ResourceActivity user = open(ResourceActivity.class, column);
        ListItems.click((RecyclerView) user.findViewById(R.id.rv_resource_content), "周末读书会 第2篇", 0);
        assertEquals("com.galleza.hulu.mine.ui.MemberCenterActivity", nextScreen(user));

        // With a membership set on the server, the reopened screen opens the paid second article
        // a20 in the reader.
        server.setMembership(UserManager.getInstance().getUserId(), 30);
        ResourceActivity member = open(ResourceActivity.class, column);
        ListItems.click((RecyclerView) member.findViewById(R.id.rv_resource_content), "周末读书会 第2篇", 0);
        assertEquals("a20", articleOpened(member));
    }

    @Test
    public void eleventhArticleShowsAfterTheLoadMoreRow() {
        // Eleven articles are more than the first page holds: buildEntityItems yields ten article
        // rows of type 122 and one load-more row of type 11.
        ResourceEntity column = new ResourceEntity();
        column.setResourceType(4);
        List<SimpleArticle> articles = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            articles.add(new SimpleArticle());
        }
        column.setArticles(articles);
        List<MultipleItem> items = ResourceItemBuilder.buildEntityItems(column);
        assertEquals(10, count(items, 122));
        assertEquals(1, count(items, 11));
        // The load-more row's tap, as ResourceActivity handles it.
        ResourceItemBuilder.appendArticles(items, articles, ResourceItemBuilder.getArticleItemType(column));
        // After appending the full list, 11 article rows and no load-more row remain, so the ten
        // already shown are not duplicated.
        assertEquals(11, count(items, 122));
        assertEquals(0, count(items, 11));
    }

    /**
     * Counts the items whose getItemType equals type; an empty list gives 0.
     */
    private static int count(List<MultipleItem> items, int type) {
        int n = 0;
        for (MultipleItem item : items) {
            n += item.getItemType() == type ? 1 : 0;
        }
        return n;
    }

    @Test
    public void folderListsItsArticlesAndWhoCollectedIt() throws Exception {
        signUp("13900002301", "secret23");
        final boolean[] collected = new boolean[1];
        // onError leaves the flag false, so the wait below finishes only when the collect
        // succeeds.
        SubscribeApi.subscribe("f1", 3, new RequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                collected[0] = true;
            }

            @Override
            public void onError(ErrorMessage error) {
            }
        });
        waitFor("folder collected", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return collected[0];
            }
        });

        FolderActivity folder = open(FolderActivity.class, intent(FolderActivity.class).putExtra("folderId", "f1"));
        RecyclerView list = (RecyclerView) folder.findViewById(R.id.rv_folder_content);
        // Folder f1 holds a3; its 已收藏 row opens SubscriberActivity, which must list the user who
        // collected the folder just above.
        ListItems.click(list, "城市人文第2期 文章1", 0);
        assertEquals("a3", articleOpened(folder));

        ListItems.click(list, "已收藏", 0);
        Activity collectors = follow(folder);
        assertEquals(SubscriberActivity.class, collectors.getClass());
        waitForText(collectors, UserManager.getInstance().getUser().getUsername());
    }

    @Test
    public void anotherUsersPrivateFolderSaysSoAndCloses() throws Exception {
        // Opened as a guest, so f2 is another user's private folder; its AlertDialog says 合辑未公开,
        // and the positive button must finish the screen.
        FolderActivity folder = open(FolderActivity.class, intent(FolderActivity.class).putExtra("folderId", "f2"));
        waitFor("a dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("合辑未公开", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        step();
        assertTrue(folder.isFinishing());
    }
}
