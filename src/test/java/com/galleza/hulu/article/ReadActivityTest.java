/*
 * Opens ReadActivity through its static start helpers, takes the ArticleReaderView it puts first
 * in the content frame, and reads what the current page's WebView loaded through Robolectric's
 * ShadowWebView. One test signs up and checks the URL built from host, article id, resource id and
 * type, plus the accesskey header; the other pages a guest from an article with isFree 1 to one
 * with isFree 0 and expects a blank page and a started PhoneLoginActivity.
 */
package com.galleza.hulu.article;

import android.app.Application;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galleza.hulu.article.ui.ReadActivity;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.host.HostTestBase;
import com.galleza.hulu.lib.view.readerview.ArticleReaderView;
import com.galleza.hulu.login.PhoneLoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The article reader: each page loads the article's web page from the server (with the session
 * key); a member-only article paged to by a guest stays blank and asks for login.
 */
public class ReadActivityTest extends HostTestBase {

    private static ArticleReaderView openReader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric the start helpers only record the intent on the application, so the
        // activity is built from the next started one.
        ReadActivity reader = open(ReadActivity.class, shadowOf(app).getNextStartedActivity());
        // Relies on the reader view being the first child of the content frame; any wrapper around
        // it makes this cast fail.
        return (ArticleReaderView) ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static ShadowWebView page(ArticleReaderView reader) {
        // Reads the WebView of the page now shown, so after setCurrentItem this follows the new
        // page.
        WebView web = reader.getNowWebView().getReaderWebView();
        return shadowOf(web);
    }

    private static SimpleArticle article(String id, int isFree) {
        SimpleArticle a = new SimpleArticle();
        a.setArticleId(id);
        a.setIsFree(isFree);
        return a;
    }

    @Test
    public void readerLoadsTheArticlePageWithTheSessionKey() throws Exception {
        // Logging out first means no session from an earlier test carries into this one.
        UserManager.getInstance().logout("test");
        signUp("13900002201", "secret22");
        ReadActivity.start(RuntimeEnvironment.getApplication(), "a3", "r102", 1);
        ShadowWebView page = page(openReader());
        assertEquals(HuluApp.getMainHost() + "/read/a3?resourceId=r102&resourceType=1", page.getLastLoadedUrl());
        assertEquals(UserManager.getInstance().getSignedAuth(), page.getLastAdditionalHttpHeaders().get("accesskey"));
    }

    @Test
    public void lockedArticlePagedToByAGuestStaysBlankAndAsksForLogin() throws Exception {
        UserManager.getInstance().logout("test");
        // Start index 0 opens a3, which is free; paging on reaches a4, which is not.
        ReadActivity.startCheckLimits(RuntimeEnvironment.getApplication(),
                Arrays.asList(article("a3", 1), article("a4", 0)), 0, "r102", 1, "");
        ArticleReaderView reader = openReader();
        assertEquals(HuluApp.getMainHost() + "/read/a3?resourceId=r102&resourceType=1", page(reader).getLastLoadedUrl());

        // false switches without animation; step() then runs the queued work that loads the new
        // page.
        reader.setCurrentItem(1, false);
        step();
        assertEquals("about:blank", page(reader).getLastLoadedUrl());
        // The login screen is started from the reader's own activity, so its shadow holds the
        // intent.
        assertEquals(PhoneLoginActivity.class.getName(),
                shadowOf((android.app.Activity) reader.getContext()).getNextStartedActivity().getComponent().getClassName());
    }
}
