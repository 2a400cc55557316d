/*
 * Drives the main screen's tabs and the in-app browser with Robolectric, checking which screen
 * each tap starts and with which resource id. Most tests open MainActivity on one tab through the
 * "mainPage" extra and find that tab's list through the fragment tagged with the tab number. They
 * click a row found by its text, then either inspect the next recorded intent with assertStarted
 * or follow it into the new activity. The Tangram test builds the activity through its own
 * controller instead, so it can tear the screen down at the end.
 */
package com.galleza.hulu.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.galleza.hulu.R;
import com.galleza.hulu.article.ui.ReadActivity;
import com.galleza.hulu.host.HostTestBase;
import com.galleza.hulu.host.ListItems;
import com.galleza.hulu.main.ui.BrowserActivity;
import com.galleza.hulu.main.ui.FindFragment;
import com.galleza.hulu.main.ui.HomeFragment;
import com.galleza.hulu.main.ui.MainActivity;
import com.galleza.hulu.main.ui.MallFragment;
import com.galleza.hulu.thor.ui.MagazineActivity;
import com.galleza.hulu.thor.ui.ResourceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browsing: the home tab, the recommend tab and its categories, the cover-story list, the Tangram
 * feed / mall / find pages and the in-app browser, against the stand-in server.
 */
public class BrowseJobsTest extends HostTestBase {

    /**
     * Opens MainActivity with the tab index in the "mainPage" extra; the tests here pass 0, 1 and
     * 3.
     */
    private static MainActivity main(int tab) throws Exception {
        return open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("mainPage", tab));
    }

    /**
     * The fragment's tag is the tab index as text, so tab 0 is found under "0". A
     * NullPointerException follows if no fragment has that tag or its view does not exist yet.
     */
    private static RecyclerView tabList(MainActivity main, int tab) {
        return (RecyclerView) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(tab)).getView()
                .findViewById(R.id.recyclerview);
    }

    /**
     * Reads the next intent recorded on the activity's shadow without launching it, and compares
     * its component class name and its "resourceId" extra. Reading it takes it off the shadow's
     * queue, so a later read sees the intent recorded after it.
     */
    private static void assertStarted(Activity from, Class<?> type, String resourceId) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        assertEquals(resourceId, next.getStringExtra("resourceId"));
    }

    @Test
    public void homeTabOpensAColumnAndItsLatestArticle() throws Exception {
        MainActivity main = main(0);
        ListItems.click(tabList(main, 0), "周末读书会", R.id.item_home_column);
        assertStarted(main, ResourceActivity.class, "r401");

        // The column click's intent was already taken by assertStarted, so the intent followed
        // here is the one from the article click.
        ListItems.click(tabList(main, 0), "周末读书会 第1篇", R.id.tv_home_item_column_article);
        Activity reader = follow(main);
        assertEquals(ReadActivity.class, reader.getClass());
    }

    @Test
    public void recommendTabSeeAllListsTheCategoryMagazines() throws Exception {
        MainActivity main = main(1);
        // The see-all button clicked is the one in the row matching the category text. The screen
        // it starts fills its list after starting, so the row is awaited before it is clicked.
        ListItems.click(tabList(main, 1), "人文", R.id.btn_see_all);
        Activity category = follow(main);
        waitForText(category, "城市人文");
        ListItems.click((RecyclerView) category.findViewById(R.id.recyclerview), "城市人文", 0);
        assertStarted(category, MagazineActivity.class, "r104");
    }

    @Test
    public void coverStoriesSeeAllListsThemAndOpensOne() throws Exception {
        MainActivity main = main(0);
        ListItems.click(tabList(main, 0), "封面故事", R.id.btn_see_all_group);
        Activity covers = follow(main);
        waitForText(covers, "封面故事：海边");
        ListItems.click((RecyclerView) covers.findViewById(R.id.recyclerview), "封面故事：海边", 0);
        assertStarted(covers, ResourceActivity.class, "r602");
    }

    @Test
    public void tangramFeedMallAndFindPagesShowTheirCards() throws Exception {
        // Built with an explicit controller rather than open, so the same controller can pause,
        // stop and destroy the screen at the end.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("mainPage", 3)).setup();
        MainActivity main = screen.get();
        // commitNow attaches the fragment and creates its view at once, so its feed text can be
        // awaited immediately after.
        main.getSupportFragmentManager().beginTransaction().add(R.id.ft_main_container, new HomeFragment()).commitNow();
        waitForText(main, "早安英语 第3篇");
        // titles and pages are parallel arrays: index 0 pairs the mall page with its heading, and
        // index 1 pairs the find page with its heading.
        String[] titles = {"精选专栏", "发现"};
        Fragment[] pages = {new MallFragment(), new FindFragment()};
        for (int i = 0; i < pages.length; i++) {
            // Because the commit is synchronous, getView on the next line already returns the
            // page's view.
            main.getSupportFragmentManager().beginTransaction().add(R.id.ft_main_container, pages[i]).commitNow();
            ListItems.find((RecyclerView) pages[i].getView().findViewById(R.id.recyclerview), titles[i], 0);
        }
        // A second card on the mall page, pages[0], is looked up in the same list.
        ListItems.find((RecyclerView) pages[0].getView().findViewById(R.id.recyclerview), "开通会员，畅读全部期刊", 0);
        // The pages reload on resume: closing the screen here cancels what they asked for.
        screen.pause().stop().destroy();
    }

    @Test
    public void browserShowsThePageAndMapsHuluLinks() throws Exception {
        MainActivity main = main(3);
        // The title passed here must be the browser's first text, and the URL must be the web
        // view's last loaded address.
        BrowserActivity.start(main, "服务协议", "http://agreement.example/account/service");
        Activity browser = follow(main);
        assertEquals("服务协议", texts(browser).get(0));
        WebView web = (WebView) browser.findViewById(R.id.progress_web_view);
        assertEquals("http://agreement.example/account/service", shadowOf(web).getLastLoadedUrl());

        Activity link = open(BrowserActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("hulu-https://help.example/faq#pay")));
        assertEquals("https://help.example/faq#pay",
                shadowOf((WebView) link.findViewById(R.id.progress_web_view)).getLastLoadedUrl());
    }
}
