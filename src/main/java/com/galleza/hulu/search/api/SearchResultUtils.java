/*
 * Runs a keyword search as two parallel requests, one for magazines and one for articles, and
 * merges the answers into one JSONArray of layout sections for a generic renderer. All state is
 * static and shared: the loading flags, the result array, the callback and the last error. Because
 * of this, only one search can run at a time. deliverResults waits until both flags are clear,
 * then reports once, with magazine sections placed ahead of the article section whichever response
 * arrives first.
 */
package com.galleza.hulu.search.api;

import android.text.TextUtils;

import com.network.request.RequestBuilder;
import com.galleza.hulu.common.api.RequestCallback;
import com.galleza.hulu.common.callback.SingleResponseCallback;
import com.galleza.hulu.entity.common.ErrorMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultUtils {

    private static final String TAG = "SearchResultUtils";

    /**
     * Page size for the article request, while DEFAULT_PAGE_SIZE is used for magazines; both ask
     * for 10 items starting at 0.
     */
    public static final int DEFAULT_TAKE = 10;
    public static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * True from the moment a request starts until its success or error callback runs;
     * deliverResults acts only when both are false.
     */
    private static boolean magazineLoading;
    private static boolean articleLoading;
    private static JSONArray results;
    private static RequestCallback<JSONArray> callback;

    /**
     * The last error from either request. It is not cleared when a new search starts.
     */
    private static ErrorMessage error;

    public static void search(final String keyword, RequestCallback<JSONArray> callback) {
        // An empty keyword or a null callback returns at once, and no callback method is invoked.
        if (TextUtils.isEmpty(keyword) || callback == null) {
            return;
        }

        // A call made while either request is still in flight is dropped silently, so its callback
        // never hears back.
        if (magazineLoading || articleLoading) {
            return;
        }

        magazineLoading = false;
        articleLoading = false;

        SearchResultUtils.callback = callback;
        callback.onStart();

        // A fresh array is created before either request starts, so sections from an earlier
        // search never leak into this one.
        results = new JSONArray();
        searchMagazines(keyword);
        searchArticles(keyword);
    }

    private static void searchMagazines(final String keyword) {
        // The flag is set before execute, so if the article response completes first,
        // deliverResults still waits for this request.
        magazineLoading = true;
        RequestBuilder.getInstance().api("searchMagazine").tag("ResultFragment")
                .param("resourceName", keyword)
                .param("start", 0)
                .param("take", DEFAULT_PAGE_SIZE)
                .callback(new SingleResponseCallback() {
                    @Override
                    public void onData(com.alibaba.fastjson.JSONObject data) {
                        magazineLoading = false;
                        // The fastjson result object is copied into an org.json JSONObject through
                        // its map constructor, because the section builders use the org.json API.
                        JSONObject json = new JSONObject(data.getJSONObject("result"));
                        JSONArray items = json.optJSONArray("items");
                        int total = json.optInt("total");
                        if (items != null && items.length() > 0) {
                            // magazines go first; an article section that arrived earlier is moved behind them
                            JSONObject articleSection = null;
                            // Results can only hold the article section at this point, since the
                            // article handler adds a single element. For example, [A] becomes
                            // [magazine header, magazine section, A].
                            if (results.length() != 0) {
                                articleSection = results.optJSONObject(0);

                                results = new JSONArray();
                            }
                            results.put(buildMagazineHeader(keyword));
                            results.put(buildMagazineSection(keyword, items, total));
                            if (articleSection != null) {
                                results.put(articleSection);
                            }
                        }
                        // Delivery runs even when no magazines were found, so the flag clearing
                        // can still complete the search.
                        deliverResults();
                    }

                    @Override
                    public void onError(ErrorMessage message) {
                        // After a failure the search can still succeed if the article request
                        // added a section; the stored error is used only when nothing was
                        // collected.
                        magazineLoading = false;
                        error = message;
                        deliverResults();
                    }
                }).execute();
    }

    private static JSONObject buildMagazineSection(final String keyword, JSONArray items, int total) {
        JSONObject section = new JSONObject();
        try {
            section.put("type", 29);

            JSONObject style = new JSONObject();
            style.put("pageWidth", 98);
            style.put("bgColor", "#FFFFFF");
            section.put("style", style);

            JSONObject loadParams = new JSONObject();
            loadParams.put("keyWord", keyword);
            // hasMore is true when this page is shorter than the total. For example, 10 items out
            // of 25 gives true, and 7 out of 7 gives false.
            boolean hasMore = items.length() < total;
            section.put("load", "searchMagazine");
            section.put("loadType", "1");
            section.put("loadParams", loadParams);
            section.put("hasMore", hasMore);

            JSONArray jsonArray = new JSONArray();
            if (items != null && items.length() > 0) {
                // The first and last resource ids mark the edge items for their margins. The last
                // id is blanked while more pages exist, so the closing margin is applied only once
                // the list is complete.
                String firstId = items.optJSONObject(0).optString("resourceId");
                String lastId = items.optJSONObject(items.length() - 1).optString("resourceId");
                for (int i = 0; i < items.length(); i++) {
                    jsonArray.put(buildMagazineItem(firstId, hasMore ? "" : lastId, items.optJSONObject(i)));
                }
            }
            section.put("items", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return section;
    }

    /**
     * The firstId test runs first, so a single-item list gets the opening margin. For ids a, b, c
     * in a complete list, the margins are a [0,8,0,18], b [0,8,0,8], c [0,18,0,8].
     */
    public static JSONObject buildMagazineItem(String firstId, String lastId, JSONObject item) {
        JSONObject itemLayout = new JSONObject();
        try {
            JSONObject style = new JSONObject();
            if (firstId.equals(item.optString("resourceId"))) {
                style.put("margin", "[0,8,0,18]");
            } else if (lastId.equals(item.optString("resourceId"))) {
                style.put("margin", "[0,18,0,8]");
            } else {
                style.put("margin", "[0,8,0,8]");
            }

            itemLayout.put("type", 150);
            itemLayout.put("style", style);
            itemLayout.put("result", item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemLayout;
    }

    /**
     * The magazine header is its own array element, holding only a header and the keyword. It is
     * placed directly before the magazine section.
     */
    private static JSONObject buildMagazineHeader(final String keyword) {
        JSONObject header = new JSONObject();

        try {
            header.put("type", 1);

            JSONObject loadParams = new JSONObject();
            loadParams.put("keyWord", keyword);
            header.put("loadParams", loadParams);

            JSONObject titleLayout = new JSONObject();
            titleLayout.put("type", 205);
            titleLayout.put("title", "包含\"" + keyword + "\"杂志");

            JSONObject style = new JSONObject();
            style.put("titleMargin", "[12, 18, 12, 18]");
            style.put("bgColor", "#FFFFFF");
            titleLayout.put("style", style);

            header.put("header", titleLayout);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return header;
    }

    private static void searchArticles(final String keyword) {
        // As with magazines, the flag is raised before execute so the other response cannot
        // deliver early.
        articleLoading = true;
        RequestBuilder.getInstance().api("searcharticle").tag("ResultFragment")
                .param("keyword", keyword)
                .param("start", 0)
                .param("take", DEFAULT_TAKE)
                .callback(new SingleResponseCallback() {
                    @Override
                    public void onData(com.alibaba.fastjson.JSONObject data) {
                        articleLoading = false;
                        JSONObject json = new JSONObject(data.getJSONObject("result"));
                        JSONArray items = json.optJSONArray("items");
                        int total = json.optInt("total");
                        if (items != null && items.length() > 0) {
                            // The article section is appended to the end. If magazines arrived
                            // first it lands after them; otherwise it sits at index 0, where the
                            // magazine handler will find it and move it.
                            results.put(buildArticleSection(keyword, items, total));
                        }
                        deliverResults();
                    }

                    @Override
                    public void onError(ErrorMessage message) {
                        // The failure is recorded, and delivery still runs so the search ends even
                        // when articles fail.
                        articleLoading = false;
                        error = message;
                        deliverResults();
                    }
                }).execute();
    }

    /**
     * Unlike magazines, the article section carries its title header inside the same object, so it
     * adds one array element instead of two.
     */
    private static JSONObject buildArticleSection(String keyword, JSONArray items, int total) {
        JSONObject section = new JSONObject();

        try {
            section.put("type", 1);

            JSONObject header = new JSONObject();
            header.put("type", 205);
            header.put("title", "包含\"" + keyword + "\"文章");

            JSONObject s1 = new JSONObject();
            s1.put("titleMargin", "[12, 18, 12, 18]");
            s1.put("bgColor", "#FFFFFF");
            header.put("style", s1);

            section.put("header", header);

            JSONObject style = new JSONObject();
            style.put("bgColor", "#FFFFFF");
            section.put("style", style);

            JSONObject loadParams = new JSONObject();
            loadParams.put("keyWord", keyword);
            section.put("load", "searchArticle");
            section.put("loadType", "1");
            section.put("loadParams", loadParams);
            section.put("hasMore", items.length() < total);

            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                jsonArray.put(buildArticleItem(items.optJSONObject(i)));
            }
            section.put("items", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return section;
    }

    /**
     * Each article is wrapped with an empty style, unlike magazine items, which get position-based
     * margins.
     */
    public static JSONObject buildArticleItem(JSONObject item) {
        JSONObject itemLayout = new JSONObject();
        try {
            JSONObject style = new JSONObject();

            itemLayout.put("type", 151);
            itemLayout.put("style", style);
            itemLayout.put("result", item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemLayout;
    }

    // reports only once both the magazine and the article request have finished
    private static void deliverResults() {
        if (articleLoading || magazineLoading) {
            return;
        }

        // An empty array reports the stored error, which may have come from either request. A
        // non-empty array reports success even if one of the two requests failed.
        if (results == null || results.length() == 0) {
            callback.onError(error);
        } else {
            callback.onSuccess(results);
        }
    }

}
