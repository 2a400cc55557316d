/*
 * Opens the search screen, waits for the hot words, then submits words and checks the result list
 * and the not-found toast. Each word is typed into the search box and sent through the same editor
 * action the keyboard's search key fires.
 */
package com.galleza.hulu.search;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.galleza.hulu.R;
import com.galleza.hulu.host.HostTestBase;
import com.galleza.hulu.search.ui.SearchMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/**
 * Search: hot words show, a submitted word lists matching magazines and articles, and a word
 * nothing matches says so.
 */
public class SearchJobsTest extends HostTestBase {

    /**
     * Sets the word, fires IME_ACTION_SEARCH on the box, and steps so the query can start before
     * any wait.
     */
    private static void submit(EditText box, String word) throws Exception {
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        step();
    }

    @Test
    public void searchListsMagazinesAndArticlesAndSaysWhenNothingMatches() throws Exception {
        final SearchMainActivity search = open(SearchMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchMainActivity.class));
        // 读书会 is one of the hot words, so its appearance shows the screen has loaded before
        // anything is typed.
        waitForText(search, "读书会");
        EditText box = (EditText) search.findViewById(R.id.et_search_text);
        submit(box, "城市");
        // 城市 matches both an article title and the magazine 城市人文, and both must be listed.
        waitForText(search, "城市人文第1期 文章1");
        assertTrue(texts(search).contains("城市人文"));

        // 火星 matches nothing, so the screen reports it with a toast rather than a list.
        submit(box, "火星");
        waitFor("not-found message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "抱歉！您搜索的内容不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
