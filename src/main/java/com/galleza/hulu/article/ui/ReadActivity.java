package com.galleza.hulu.article.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.galleza.hulu.article.loader.ArticleUrls;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.lib.view.readerview.ArticleReaderView;
import com.galleza.hulu.lib.view.readerview.HeaderFootWebView;
import com.galleza.hulu.lib.view.readerview.PageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文章阅读
 * Reads a list of articles one page each in an ArticleReaderView: the page of an article is its
 * web page (ArticleUrls); pulling past the bottom or the top goes to the next or previous article.
 */
public class ReadActivity extends AppCompatActivity implements PageListener<SimpleArticle> {

    /**
     * Extra keys shared by launch and onCreate; both sides must use the same key and type.
     */
    private static final String EXTRA_ARTICLES = "articles";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_RESOURCE_ID = "resourceId";
    private static final String EXTRA_RESOURCE_TYPE = "resourceType";
    private static final String EXTRA_CHECK_LIMITS = "checkLimits";

    /**
     * Loaded in place of a locked article. As a view tag it also marks that the page is blanked.
     */
    private static final String BLANK_PAGE = "about:blank";

    private ArticleReaderView readerView;
    private ArrayList<SimpleArticle> articles;
    private String resourceId;
    private int resourceType;
    /**
     * True only when started through startCheckLimits; otherwise every article opens.
     */
    private boolean checkLimits;

    /**
     * Reads one article.
     */
    public static void start(Context context, String articleId, String resourceId, int resourceType) {
        // The resource is also passed to launch, so getArticleUrl uses it rather than the
        // article's own fields.
        SimpleArticle article = new SimpleArticle();
        article.setArticleId(articleId);
        article.setResourceId(resourceId);
        article.setResourceType(resourceType);
        List<SimpleArticle> articles = new ArrayList<>();
        articles.add(article);
        launch(context, articles, 0, resourceId, resourceType, false);
    }

    /**
     * Reads the articles of a list from position on; each article names its own resource.
     */
    public static void start(Context context, List<SimpleArticle> articles, int position) {
        // A null resourceId makes getArticleUrl take each article's own resourceId and
        // resourceType.
        launch(context, articles, position, null, 0, false);
    }

    /**
     * Reads the articles of one resource from position on. The caller has already checked that
     * they may be read.
     */
    public static void start(Context context, List<SimpleArticle> articles, int position, String resourceId,
                             int resourceType, String coverImage) {
        launch(context, articles, position, resourceId, resourceType, false);
    }

    /**
     * Like start, but the article at position, and each article paged to, must pass checkLimits.
     */
    public static void startCheckLimits(Context context, List<SimpleArticle> articles, int position, String resourceId,
                                        int resourceType, String coverImage) {
        // Only this entry checks the position; launch passes any position on, and onCreate stays
        // on the first page when it is out of range.
        if (articles == null || position < 0 || position >= articles.size()) {
            return;
        }
        // When this is false, checkLimits has already opened the login screen or the member
        // center, and the reader is not started.
        if (!checkLimits(context, articles.get(position))) {
            return;
        }
        launch(context, articles, position, resourceId, resourceType, true);
    }

    /**
     * Free articles may be read by anyone, the others by members only; for those this opens the
     * login screen or the member center and answers false.
     */
    public static boolean checkLimits(Context context, SimpleArticle article) {
        // Only 1 means free; any other value counts as members only.
        if (article.getIsFree() == 1) {
            return true;
        }
        return UserManager.getInstance().checkMember(context);
    }

    private static void launch(Context context, List<SimpleArticle> articles, int position, String resourceId,
                               int resourceType, boolean checkLimits) {
        if (articles == null || articles.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ReadActivity.class);
        // Copied into an ArrayList because the extra must be Serializable and onCreate casts it
        // back to ArrayList.
        intent.putExtra(EXTRA_ARTICLES, new ArrayList<>(articles));
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_RESOURCE_ID, resourceId);
        intent.putExtra(EXTRA_RESOURCE_TYPE, resourceType);
        intent.putExtra(EXTRA_CHECK_LIMITS, checkLimits);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // This cast matches the ArrayList that launch puts in the intent.
        articles = (ArrayList<SimpleArticle>) intent.getSerializableExtra(EXTRA_ARTICLES);
        if (articles == null || articles.isEmpty()) {
            finish();
            return;
        }
        resourceId = intent.getStringExtra(EXTRA_RESOURCE_ID);
        resourceType = intent.getIntExtra(EXTRA_RESOURCE_TYPE, 0);
        checkLimits = intent.getBooleanExtra(EXTRA_CHECK_LIMITS, false);
        int position = intent.getIntExtra(EXTRA_POSITION, 0);

        readerView = new ArticleReaderView(this);
        setContentView(readerView);
        readerView.setReaderAdapter(this);
        // Page 0 is already shown, so only a later, in-range position moves the reader.
        if (position > 0 && position < articles.size()) {
            readerView.setCurrentItem(position, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the login screen or the member center, a page that was locked may open now.
        if (readerView != null) {
            // This reloads the shown page if it can be read now. The tag check in onHeaderOffset
            // skips the load when the URL has not changed.
            onHeaderOffset(readerView.getNowWebView(), readerView.getCurrentItem());
        }
    }

    private boolean canRead(SimpleArticle article) {
        // This is a check without side effects, so it can run on every page load. checkLimits
        // (static) also opens screens.
        return !checkLimits || article.getIsFree() == 1 || UserManager.getInstance().isValid();
    }

    private String getArticleUrl(SimpleArticle article) {
        // A resource set for the whole activity wins; a null or empty one falls back to the
        // article's own.
        String id = TextUtils.isEmpty(resourceId) ? article.getResourceId() : resourceId;
        int type = TextUtils.isEmpty(resourceId) ? article.getResourceType() : resourceType;
        return ArticleUrls.buildUrl(article.getArticleId(), id, type);
    }

    @Override
    public int getCurrentPage() {
        // This answers the number of articles, not an index; it is 0 before onCreate has read
        // them.
        return articles == null ? 0 : articles.size();
    }

    @Override
    public void onScroll(int l, int t, int ol, int beforeT, int d) {
    }

    @Override
    public void onUrlLoad(WebView view, String url) {
    }

    /**
     * Called when the page at position is made or shown: loads its article into the page's web
     * view, which the reader reuses for every third page.
     */
    @Override
    public void onHeaderOffset(HeaderFootWebView view, int position) {
        // A view or position the reader hands over out of range is ignored.
        if (view == null || position < 0 || position >= articles.size()) {
            return;
        }
        SimpleArticle article = articles.get(position);
        String url = canRead(article) ? getArticleUrl(article) : BLANK_PAGE;
        // The tag holds the last URL loaded into this reused view. The same URL means the view
        // already shows this article.
        if (url.equals(view.getTag())) {
            return;
        }
        // The tag is set before loading, so a repeated call for the same page does not load it
        // again.
        view.setTag(url);
        // The blank page is loaded without the accesskey header.
        if (BLANK_PAGE.equals(url)) {
            view.getReaderWebView().loadUrl(url);
            return;
        }
        Map<String, String> headers = new HashMap<>();
        // The header is sent only for a signed-in user; without it the page is requested
        // anonymously.
        String accesskey = UserManager.getInstance().getSignedAuth();
        if (!TextUtils.isEmpty(accesskey)) {
            headers.put("accesskey", accesskey);
        }
        view.getReaderWebView().loadUrl(url, headers);
    }

    /**
     * Called when the page at position is shown: a locked article asks for login or membership.
     */
    @Override
    public void onFooterOffset(HeaderFootWebView view, int position) {
        // Only the position is checked, because the view is not used here.
        if (position < 0 || position >= articles.size()) {
            return;
        }
        SimpleArticle article = articles.get(position);
        if (!canRead(article)) {
            // This opens the login screen or the member center. On return, onResume loads the page
            // if it is unlocked.
            checkLimits(this, article);
        }
    }
}
