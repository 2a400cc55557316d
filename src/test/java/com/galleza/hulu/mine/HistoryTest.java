/*
 * Loads an article page over HTTP with the user's signed auth in the accesskey header, then checks
 * that the history screen lists that article's title. The 200 check makes the server finish the
 * read before the history screen loads.
 */
package com.galleza.hulu.mine;

import com.galleza.hulu.article.loader.ArticleUrls;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.host.HostTestBase;
import com.galleza.hulu.mine.ui.HistoryActivity;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;

/**
 * Reading history: an article page the reader loaded with my session shows on my history screen.
 */
public class HistoryTest extends HostTestBase {

    @Test
    public void readArticleShowsInHistory() throws Exception {
        signUp("13900000331", "secret1");
        HttpURLConnection page = (HttpURLConnection) new URL(ArticleUrls.buildUrl("a1", "r101", 1)).openConnection();
        page.setRequestProperty("accesskey", UserManager.getInstance().getSignedAuth());
        assertEquals(200, page.getResponseCode());

        waitForText(open(HistoryActivity.class), "城市人文第1期 文章1");
    }
}
