/*
 * Displays search results for the current keyword through a Tangram engine bound to a
 * swipe-to-refresh RecyclerView. onSearchSubmit only stores the keyword. The search itself runs in
 * onResume, when the data on screen belongs to another keyword, and on pull-to-refresh.
 * SearchResultUtils.search returns the card data. Cards whose load key is searchMagazine or
 * searchArticle are then filled page by page through the AsyncPageLoader, each page requesting 10
 * items tagged with TAG so that onPause can cancel them. The keyword a card belongs to is read
 * back from its loadParams, both to drop stale responses and to build page requests.
 */
package com.galleza.hulu.search.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.network.request.RequestBuilder;
import com.alibaba.fastjson.JSONObject;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseFragment;
import com.galleza.hulu.common.api.RequestCallback;
import com.galleza.hulu.common.callback.SingleResponseCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.search.listener.SearchListener;
import com.galleza.hulu.search.ui.SearchMainActivity;
import com.galleza.hulu.tangram.cell.SearchArticleCell;
import com.galleza.hulu.tangram.cell.SearchMagazineCell;
import com.galleza.hulu.tangram.cell.SearchTitleCell;
import com.galleza.hulu.tangram.holder.EmptyViewHolder;
import com.galleza.hulu.tangram.listener.ToastClickSupport;
import com.galleza.hulu.tangram.view.SearchArticleView;
import com.galleza.hulu.tangram.view.SearchMagazineView;
import com.galleza.hulu.tangram.view.SearchTitleView;
import com.galleza.hulu.util.ToastUtil;
import com.galleza.hulu.search.api.SearchResultUtils;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.cell.LinearScrollCell;
import com.tmall.wireless.tangram.structure.viewcreator.ViewHolderCreator;
import com.tmall.wireless.tangram.support.async.AsyncLoader;
import com.tmall.wireless.tangram.support.async.AsyncPageLoader;
import com.tmall.wireless.tangram.support.async.CardLoadSupport;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ResultFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        SearchListener {

    /**
     * Request tag shared by both page loaders and by the cancel call in onPause.
     */
    public static final String TAG = "ResultFragment";
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    MySwipeRefreshLayout swipeRefreshLayout;

    /**
     * Built in initViews and used by onResume, the search callback and both page loaders.
     */
    TangramEngine tangramEngine;
    TangramBuilder.InnerBuilder innerBuilder;
    /**
     * The last non-empty keyword submitted. While it is null or empty, onResume and
     * loadSearchResult return without searching.
     */
    private String keyWord;

    public static ResultFragment newInstance() {
        return new ResultFragment();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        swipeRefreshLayout.setOnRefreshListener(this);
        innerBuilder = TangramBuilder.newInnerBuilder(activity);
        // The type ids 150, 151 and 205 tie JSON cells to these cell classes and layouts, so they
        // must match the type values in the search data and in the items that SearchResultUtils
        // builds.
        innerBuilder.registerCell(150, SearchMagazineCell.class, new ViewHolderCreator<>(R
                .layout.item_tangram_search_magazine, EmptyViewHolder.class, SearchMagazineView.class));
        innerBuilder.registerCell(151, SearchArticleCell.class, new ViewHolderCreator<>(R.layout
                .item_tangram_search_article, EmptyViewHolder.class, SearchArticleView.class));
        //注册标题栏
        innerBuilder.registerCell(205, SearchTitleCell.class, new ViewHolderCreator<>(R.layout.item_tangram_search_title, EmptyViewHolder.class, SearchTitleView.class));
        tangramEngine = innerBuilder.build();
        // The whole-card loader only logs the card's load key; content comes through the page
        // loader below.
        tangramEngine.addCardLoadSupport(new CardLoadSupport(new AsyncLoader() {
            @Override
            public void loadData(Card card, @NonNull LoadedCallback callback) {
                Log.e("Load Card", card.load);
            }
        }, new AsyncPageLoader() {
            @Override
            public void loadData(int page, @NonNull Card card, @NonNull LoadedCallback callback) {
                Log.e("Load page", card.load + "    " + page);
                // Pages are dispatched on the card's load key. Any other key gets no request.
                if ("searchMagazine".equals(card.load)) {  //需要分页
                    loadMagazinePage(page, card, callback);
                } else if ("searchArticle".equals(card.load)) {
                    loadArticlePage(page, card, callback);
                }
            }
        }));

        tangramEngine.addSimpleClickSupport(new ToastClickSupport());
        // Together with the scroll listener below, which reports each scroll to the engine, this
        // lets Tangram ask for further pages as the list scrolls.
        tangramEngine.enableAutoLoadMore(true);
        tangramEngine.setPreLoadNumber(2);
        tangramEngine.bindView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                tangramEngine.onScrolled();
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview_with_refresh;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SearchMainActivity) activity).addSearchListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((SearchMainActivity) activity).removeSearchListener(this);
    }

    /**
     * 确保显示的结果与当前关键词对应，不对应时重新搜索
     **/
    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        String sourceKeyWord = null;
        // The keyword of the data on screen is read from the first group's loadParams. With no
        // groups it stays null, and a new search runs.
        if (tangramEngine.getGroupBasicAdapter().getGroups() != null && tangramEngine.getGroupBasicAdapter().getGroups().size()
                > 0) {
            sourceKeyWord = tangramEngine.getGroupBasicAdapter().getGroups().get(0)
                    .loadParams.optString("keyWord");
        }
        if (sourceKeyWord != null && sourceKeyWord.equals(keyWord)) {
            //可见界面所对应的关键词没有改变
        } else {
            // Clearing first removes the old keyword's results while the new search is in flight.
            tangramEngine.setData(new JSONArray());
            loadSearchResult();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Requests tagged with TAG are cancelled on pause, and any running refresh
        // spinner is stopped.
        RequestBuilder.getInstance().cancel(TAG);
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void loadSearchResult() {
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }

        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }

        SearchResultUtils.search(keyWord, new RequestCallback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray data) {
                super.onSuccess(data);
                swipeRefreshLayout.setRefreshing(false);
                try {
                    // The first card's loadParams.keyWord must equal the current keyword. For
                    // example, if "a" then "b" were submitted and the "a" response arrives late,
                    // it is dropped. An empty array makes getJSONObject(0) throw JSONException,
                    // which is caught below, so nothing is shown.
                    String sourceKeyWord = data.getJSONObject(0).optJSONObject("loadParams").optString("keyWord");
                    if (sourceKeyWord.equals(keyWord)) {
                        tangramEngine.setData(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                swipeRefreshLayout.setRefreshing(false);
                if (errorMessage != null && !TextUtils.isEmpty(errorMessage.getMessage())) {
                    // Code 1000 and a missing or empty message both show the not-found toast. Any
                    // other code shows the server's message.
                    if (errorMessage.getCode() == 1000) {
                        ToastUtil.showNewShort("抱歉！您搜索的内容不存在");
                    } else {
                        ToastUtil.showNewShort(errorMessage.getMessage());
                    }
                } else {
                    ToastUtil.showNewShort("抱歉！您搜索的内容不存在");
                }
            }
        });
    }

    @Override
    public void onSearchSubmit(String keyWord) {
        // Empty keywords are ignored, and the previous keyword is kept.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // Only stores the keyword. The search runs on the next onResume or refresh, which compares
        // it with the data on screen.
        this.keyWord = keyWord;
    }

    @Override
    public void onSearchReset(String keyWord) {

    }

    /**
     * 分页加载杂志
     */
    private void loadMagazinePage(final int page, final Card card, final AsyncPageLoader.LoadedCallback callback) {
        // The keyword comes from the card's own loadParams, so every page belongs to the search
        // that created the card.
        String keyWord = card.loadParams.optString("keyWord");
        // Page n asks for 10 items starting at n*10; page 2, for example, requests start 20.
        RequestBuilder.getInstance().api("searchMagazine").tag(TAG).param("resourceName", keyWord).param("start", page * 10).param("take", 10).callback(new SingleResponseCallback() {
            @Override
            public void onData(JSONObject data) {
                //{"items":[],"total":0}
                org.json.JSONObject response = new org.json.JSONObject(data.getJSONObject("result"));
                JSONArray magazineList = response.optJSONArray("items");
                int totalCount = response.optInt("total");
                if (magazineList != null && magazineList.length() > 0) {
                    // Items seen so far are compared with the total. Page 1 with 10 items and
                    // total 25 gives 20 < 25, so more remain; page 2 with 5 items gives 25, so
                    // none remain.
                    boolean hasMore = (page * 10 + magazineList.length()) < totalCount;
                    JSONArray cellData = new JSONArray();
                    for (int i = 0; i < magazineList.length(); i++) {
                        // While more pages remain, the second argument is empty. On the last page
                        // it carries the resourceId of that page's final item.
                        cellData.put(SearchResultUtils.buildMagazineItem("", hasMore ? "" : magazineList.optJSONObject(magazineList.length() - 1).optString("resourceId"), magazineList.optJSONObject(i)));
                    }
                    List<BaseCell> cellList = tangramEngine.parseComponent(cellData);
                    // Magazines are appended to the LinearScrollCell that is the card's first
                    // cell, so that cell's adapter is refreshed before the card is notified.
                    LinearScrollCell linearScrollCell = (LinearScrollCell) card.getCells().get(0);
                    linearScrollCell.cells.addAll(cellList);
                    linearScrollCell.adapter.notifyDataSetChanged();
                    callback.finish(hasMore);
                    card.notifyDataChange();
                }
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                callback.fail(true);
                if (errorMessage != null && !TextUtils.isEmpty(errorMessage.getMessage())) {
                    ToastUtil.showNewShort(errorMessage.getMessage());
                }
            }
        }).execute();
    }

    private void loadArticlePage(final int page, final Card card, final AsyncPageLoader.LoadedCallback callback) {
        String keyWord = card.loadParams.optString("keyWord");
        RequestBuilder.getInstance().api("searcharticle").tag(TAG).param("keyword", keyWord).param("start", page * 10).param("take", 10).callback(new SingleResponseCallback() {
            @Override
            public void onData(JSONObject data) {
                //{"items":[],"total":0}
                org.json.JSONObject response = new org.json.JSONObject(data.getJSONObject("result"));
                JSONArray articleList = response.optJSONArray("items");
                int totalCount = response.optInt("total");
                if (articleList != null && articleList.length() > 0) {
                    // The same page arithmetic as the magazine loader decides whether another page
                    // is requested.
                    boolean hasMore = (page * 10 + articleList.length()) < totalCount;
                    JSONArray cellData = new JSONArray();
                    for (int i = 0; i < articleList.length(); i++) {
                        cellData.put(SearchResultUtils.buildArticleItem(articleList.optJSONObject(i)));
                    }
                    List<BaseCell> cellList = tangramEngine.parseComponent(cellData);
                    // Unlike magazines, article cells are appended to the card itself.
                    card.addCells(cellList);
                    callback.finish(hasMore);
                    card.notifyDataChange();
                } else {
                    // An empty page is reported through fail(true), the same call used for request
                    // errors.
                    callback.fail(true);
                }
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                callback.fail(true);
                if (errorMessage != null && !TextUtils.isEmpty(errorMessage.getMessage())) {
                    ToastUtil.showNewShort(errorMessage.getMessage());
                }
            }
        }).execute();
    }

    @Override
    public void onRefresh() {
        loadSearchResult();
    }
}
