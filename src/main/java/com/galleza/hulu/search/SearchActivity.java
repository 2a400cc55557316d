/*
 * Runs a search screen with three states: saved history plus hot-word tags while the input is
 * empty, live keyword suggestions while text is typed, and paged magazine and article results
 * after a query is submitted. Every way of submitting a term (the keyboard search action, a tag, a
 * history row or a suggestion row) goes through submitSearch, which stores the term in the local
 * history table and then calls startSearch. startSearch sends the magazine and article requests
 * side by side. Each first-page request sets its loaded flag when it answers or fails, and
 * finishRefreshIfDone stops the spinner only once both flags are true. The magazine list lives
 * inside a header of the article list, so clearing results means removing the article adapter's
 * headers as well as its data.
 */
package com.galleza.hulu.search;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.network.request.RequestBuilder;
import com.orhanobut.logger.Logger;
import com.galleza.greendao.gen.SearchLabelItemDao;
import com.galleza.hulu.R;
import com.galleza.hulu.article.ui.ReadActivity;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.label.SearchLabelItem;
import com.galleza.hulu.entity.resource.SimpleResource;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.lib.utils.ViewUtils;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.lib.view.dialog.CustomDialog;
import com.galleza.hulu.lib.view.loadmore.EmptyLoadMoreView;
import com.galleza.hulu.lib.view.textview.ZhTextView;
import com.galleza.hulu.search.adapter.SearchArticleAdapter;
import com.galleza.hulu.search.adapter.SearchHistoryAdapter;
import com.galleza.hulu.search.adapter.SearchKeywordAdapter;
import com.galleza.hulu.search.adapter.SearchLabelAdapter;
import com.galleza.hulu.search.adapter.SearchMagazineAdapter;
import com.galleza.hulu.thor.ResourceNavigator;
import com.galleza.hulu.util.DatabaseManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements OnRefreshListener so that a pull on srlSearch reloads the current keyword. Implements
 * OnClickListener so that the bound cancel view and the clear-history view share one onClick.
 */
public class SearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Sent as the take parameter of each request; PAGE_SIZE is used for both the hot-word request
     * and the magazine request.
     */
    private static final int PAGE_SIZE = 10;
    private static final int ARTICLE_PAGE_SIZE = 10;
    /**
     * Server totals from the latest magazine and article responses. They are compared with the
     * loaded counts to decide when paging ends, and being static they are shared by every instance
     * of this activity.
     */
    private static int magazineTotal;
    private static int articleTotal;
    @BindView(R.id.et_search_text)
    EditText etSearchText;
    @BindView(R.id.ll_search_label)
    LinearLayout llSearchLabel;
    @BindView(R.id.tfl_search)
    TagFlowLayout tflSearch;
    @BindView(R.id.tv_search_history_clear)
    ZhTextView tvSearchHistoryClear;
    @BindView(R.id.rv_search_history)
    RecyclerView rvSearchHistory;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    @BindView(R.id.rv_search_suggest)
    RecyclerView rvSearchSuggest;
    @BindView(R.id.ll_search_suggest)
    LinearLayout llSearchSuggest;
    @BindView(R.id.srl_search)
    MySwipeRefreshLayout srlSearch;
    @BindView(R.id.rv_search_article)
    RecyclerView rvSearchArticle;
    @BindView(R.id.tv_search_cancel)
    ZhTextView tvSearchCancel;
    /**
     * Built in code rather than bound. The magazine header holds its own horizontal RecyclerView
     * and is inserted as header 0 of the article adapter.
     */
    View magazineHeaderView;
    ZhTextView magazineTitle;
    RecyclerView rvSearchMagazine;
    View articleHeaderView;
    ZhTextView articleTitle;
    CustomDialog clearDialog;
    private List<SearchLabelItem> labelItems;
    private SearchHistoryAdapter historyAdapter;
    private List<SearchLabelItem> historyItems;
    private SearchKeywordAdapter suggestAdapter;
    private List<SearchLabelItem> suggestItems;
    private SearchMagazineAdapter magazineAdapter;
    private List<SimpleResource> magazineItems;
    /**
     * The loaded flags are cleared when a request starts and set when a first-page request
     * finishes in any way. The loaded counts are the offsets sent for the next page.
     */
    private boolean magazineLoaded;
    private int magazineLoadedCount = 0;
    private SearchArticleAdapter articleAdapter;
    private List<SimpleArticle> articleItems;
    private boolean articleLoaded;
    private int articleLoadedCount = 0;
    /**
     * Attached to the article adapter only when both result lists come back empty.
     */
    private View emptyView;
    private SearchLabelAdapter tagAdapter;
    private int labelTotal;
    private SearchLabelItemDao searchLabelItemDao;
    private InputMethodManager inputMethodManager;
    /**
     * 关键词搜索
     */
    private String keyword;

    /**
     * Launches this screen from any Context, with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SearchActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Fetches the history DAO from the shared DatabaseManager session, and the input method
     * service that toggleKeyboard uses.
     */
    @Override
    protected void initData() {
        //init database
        searchLabelItemDao = DatabaseManager.getInstance().getDaoSession().getSearchLabelItemDao();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Every list and adapter is created before showHistory runs, because showHistory clears the
     * suggestion, magazine and article adapters and refills the history list.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setLightStatusBar(true);
        srlSearch.setOnRefreshListener(this);
        setupSearchListeners();
        initTagLayout();
        initHistoryList();
        initSuggestList();
        initMagazineList();
        initArticleList();

        showHistory();
    }

    /**
     * Typing drives the screen state. Any non-empty text switches to suggestions and requests them
     * for the whole current text, and clearing the text returns to history.
     */
    private void setupSearchListeners() {
        etSearchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            }
        });
        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires on every edit, including setText calls from submitSearch and showHistory.
                // When showHistory clears the text, this branch calls showHistory again; the inner
                // call sees empty text, so it does not recurse further. When submitSearch writes a
                // term, the suggestion view shows first, and the following startSearch hides it
                // again.
                if (charSequence.length() > 0) {
                    showSuggestions();
                    loadSuggestions(charSequence.toString());
                } else {
                    showHistory();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        etSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                String txt = etSearchText.getText().toString();
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty query is never submitted. Pressing search again on the current
                    // keyword re-queries only when its results are no longer shown.
                    if (!TextUtils.isEmpty(txt) && (!txt.equals(keyword) || srlSearch.getVisibility() != View.VISIBLE)) {
                        //如果和上一次搜索的关键字相同，就不重新搜索
                        submitSearch(txt, false);
                    }
                    // Returning true consumes the search action even when no search is started.
                    // Any other action returns false, which leaves it to default handling.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Tag clicks look up the name in labelItems by position, write it into the input and submit
     * it. loadHotWords refills labelItems in place and then tells the adapter to redraw.
     */
    private void initTagLayout() {
        labelItems = new ArrayList<>();
        tagAdapter = new SearchLabelAdapter(this, labelItems);
        tflSearch.setAdapter(tagAdapter);
        tflSearch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                submitSearch(labelItems.get(position).getName(), true);
                return true;
            }
        });
        tflSearch.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });
    }

    /**
     * Tapping a row searches its term. The delete icon on a row removes that term from the
     * database and from the shown list.
     */
    private void initHistoryList() {
        historyItems = new ArrayList<>();
        historyAdapter = new SearchHistoryAdapter(historyItems);
        historyAdapter.openLoadAnimation();
        rvSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        rvSearchHistory.setAdapter(historyAdapter);
        rvSearchHistory.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                submitSearch(((SearchLabelItem) adapter.getItem(position)).getName(), true);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_search_history_delete:
                        // The row is deleted from the database first, then removed from the
                        // in-memory list, and the whole adapter is refreshed.
                        searchLabelItemDao.delete(historyItems.get(position));
                        historyItems.remove(historyItems.get(position));
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Suggestion rows come from loadSuggestions; tapping one submits its name and copies it into
     * the input.
     */
    private void initSuggestList() {
        suggestItems = new ArrayList<>();
        suggestAdapter = new SearchKeywordAdapter(suggestItems);
        suggestAdapter.openLoadAnimation();
        rvSearchSuggest.setLayoutManager(new LinearLayoutManager(this));
        rvSearchSuggest.setAdapter(suggestAdapter);
        rvSearchSuggest.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                submitSearch(((SearchLabelItem) adapter.getItem(position)).getName(), true);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * Empty text is ignored. needChangeInputText is true for tag and list clicks, which must copy
     * the term into the input; the keyboard search path already has it there. insertOrReplace
     * writes the term as a history row before the search begins, and the keyboard is hidden
     * afterwards.
     */
    private void submitSearch(String text, boolean needChangeInputText) {
        if (!TextUtils.isEmpty(text)) {
            if (needChangeInputText) {
                etSearchText.setText(text);
            }
            // Moves the cursor to the end of the text; for example, after setting "abc" the
            // selection sits at index 3.
            Editable etable = etSearchText.getText();
            Selection.setSelection(etable, etable.length());
            SearchLabelItem item = new SearchLabelItem();
            item.setName(text);
            searchLabelItemDao.insertOrReplace(item);
            startSearch(text);
            toggleKeyboard(false);
        }
    }

    /**
     * Magazine results scroll horizontally inside a header view. That header is attached to the
     * article adapter only when a first magazine page with needHeader returns data.
     * EmptyLoadMoreView replaces the adapter's default load-more footer.
     */
    private void initMagazineList() {
        magazineHeaderView = getLayoutInflater().inflate(R.layout.view_serach_magazine, null);
        magazineTitle = (ZhTextView) ViewUtils.findView(magazineHeaderView, R.id.tv_search_magazine);
        rvSearchMagazine = (RecyclerView) ViewUtils.findView(magazineHeaderView, R.id.rv_search_magazine);
        magazineItems = new ArrayList<>();
        magazineAdapter = new SearchMagazineAdapter(magazineItems);
        magazineAdapter.openLoadAnimation();
        // Scrolling to the end of the horizontal list asks for the next page from
        // magazineLoadedCount.
        magazineAdapter.setOnLoadMoreListener(new MagazineLoadMoreListener());
        magazineAdapter.setLoadMoreView(new EmptyLoadMoreView());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSearchMagazine.setLayoutManager(linearLayoutManager);

        rvSearchMagazine.setAdapter(magazineAdapter);
        rvSearchMagazine.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                SimpleResource resource = (SimpleResource) adapter.getItem(position);
                // Opens the tapped magazine by its resource id and type through ResourceNavigator.
                ResourceNavigator.openResource(SearchActivity.this, resource.getResourceId(), resource.getResourceType());
            }
        });
    }

    /**
     * The article list is the main results list and carries both headers. Its empty view is
     * inflated here, but it is attached only by finishRefreshIfDone.
     */
    private void initArticleList() {
        emptyView = getLayoutInflater().inflate(R.layout.view_serach_empty, null);
        articleHeaderView = getLayoutInflater().inflate(R.layout.view_serach_item_title, null);
        articleTitle = (ZhTextView) ViewUtils.findView(articleHeaderView, R.id.tv_search_title);
        articleItems = new ArrayList<>();
        articleAdapter = new SearchArticleAdapter(articleItems);
        articleAdapter.openLoadAnimation();
        articleAdapter.setOnLoadMoreListener(new ArticleLoadMoreListener());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvSearchArticle.setLayoutManager(linearLayoutManager);

        rvSearchArticle.setAdapter(articleAdapter);
        rvSearchArticle.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                SimpleArticle article = (SimpleArticle) adapter.getItem(position);
                // Opens the reader with the article id plus the owning resource's id and type.
                ReadActivity.start(SearchActivity.this, article.getArticleId(), article.getResourceId(), article.getResourceType());
            }
        });
    }

    /**
     * Requests the first page of hot-word tags, from offset 0 with PAGE_SIZE items.
     */
    @Override
    protected void initListener() {
        loadHotWords(0, PAGE_SIZE);
    }

    /**
     * With no keyword yet there is nothing to reload, so the spinner is stopped at once. Otherwise
     * both lists reload from offset 0.
     */
    @Override
    public void onRefresh() {
        if (TextUtils.isEmpty(keyword)) {
            srlSearch.setRefreshing(false);
        } else {
            refreshResults();
        }
    }

    /**
     * The keyword must be stored before the requests, because loadMagazines and loadArticles read
     * the field rather than a parameter. onRefresh and the load-more listeners reuse that same
     * field later.
     */
    private void startSearch(String keyword) {
        this.keyword = keyword;
        srlSearch.setRefreshing(true);
        //清空之前的搜索提示
        srlSearch.setVisibility(View.VISIBLE);
        suggestAdapter.getData().clear();
        suggestAdapter.notifyDataSetChanged();
        llSearchSuggest.setVisibility(View.GONE);
        rvSearchArticle.setVisibility(View.VISIBLE);

        // Both first pages are requested with headers. The spinner started above stops only after
        // both have reported.
        loadMagazines(0, true, true);
        loadArticles(0, true, true);
    }

    /**
     * Reloads page 0 of both lists with reset true but needHeader false. Headers already attached
     * stay in place and only the data is replaced.
     */
    private void refreshResults() {
        loadMagazines(0, true, false);
        loadArticles(0, true, false);
    }

    /**
     * Stops any running refresh, hides the results and empties the suggestion list until
     * loadSuggestions answers. Clearing the magazine and article data and headers lets the next
     * startSearch add headers again without stacking duplicates.
     */
    private void showSuggestions() {
        if (srlSearch.isRefreshing()) {
            srlSearch.setRefreshing(false);
        }
        srlSearch.setVisibility(View.GONE);
        suggestAdapter.getData().clear();
        suggestAdapter.notifyDataSetChanged();
        llSearchSuggest.setVisibility(View.VISIBLE);
        rvSearchArticle.setVisibility(View.GONE);
        magazineAdapter.getData().clear();
        magazineAdapter.removeAllHeaderView();
        magazineAdapter.notifyDataSetChanged();
        articleAdapter.getData().clear();
        articleAdapter.removeAllHeaderView();
        articleAdapter.notifyDataSetChanged();

    }

    /**
     * Returns the screen to its idle state. It clears the input, stops the refresh, hides
     * suggestions and results, removes the result headers and turns the empty view off so it is
     * not left showing. It then reloads history from the database.
     */
    private void showHistory() {
        if (etSearchText.getText().toString().length() > 0) {
            etSearchText.setText("");
        }
        if (srlSearch.isRefreshing()) {
            srlSearch.setRefreshing(false);
        }
        srlSearch.setVisibility(View.GONE);
        suggestAdapter.getData().clear();
        suggestAdapter.notifyDataSetChanged();
        llSearchSuggest.setVisibility(View.GONE);
        rvSearchArticle.setVisibility(View.GONE);
        magazineAdapter.getData().clear();
        magazineAdapter.removeAllHeaderView();
        magazineAdapter.notifyDataSetChanged();
        articleAdapter.getData().clear();
        articleAdapter.removeAllHeaderView();
        articleAdapter.isUseEmpty(false);
        articleAdapter.notifyDataSetChanged();

        historyItems.clear();
        // Descending AutoId puts the most recently inserted term first.
        historyItems.addAll(searchLabelItemDao
                .queryBuilder()
                .orderDesc(SearchLabelItemDao.Properties.AutoId)
                .list());
        // The history section is hidden when the table has no rows.
        if (historyItems == null || historyItems.size() == 0) {
            llSearchHistory.setVisibility(View.GONE);
        } else {
            llSearchHistory.setVisibility(View.VISIBLE);
        }
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Reached through the Butter Knife binding for both views. Ids other than the two handled here
     * are ignored.
     */
    @Override
    @OnClick({R.id.tv_search_history_clear, R.id.tv_search_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_history_clear:
                confirmClearHistory();
                break;
            case R.id.tv_search_cancel:
                handleCancel();
                break;
        }
    }

    /**
     * Does nothing when no history is listed. The dialog is built once and cached in clearDialog.
     * Confirming deletes every row in the table, empties the list and hides the history section;
     * the negative button only dismisses.
     */
    private void confirmClearHistory() {
        if (historyItems == null || historyItems.size() == 0) {
            return;
        }
        if (clearDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    searchLabelItemDao.deleteAll();
                    historyItems.clear();
                    historyAdapter.notifyDataSetChanged();
                    llSearchHistory.setVisibility(View.GONE);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setMessage("是否清空所有搜索历史");
            clearDialog = builder.create();
        }
        clearDialog.show();
    }

    /**
     * On success the tag list is replaced in place and the flow layout is redrawn. A null list
     * leaves the existing tags as they are, and errors are only logged.
     */
    private void loadHotWords(int start, int take) {
        RequestBuilder.getInstance().api("hotwords")
                .param("start", start)
                .param("take", take)
                .callback(new ListResponseCallback<SearchLabelItem>(SearchLabelItem.class) {
                    @Override
                    public void onListReceived(List<SearchLabelItem> dataList, int total) {
                        if (dataList != null) {
                            Logger.d(dataList.toString());
                            labelTotal = total;
                            labelItems.clear();
                            labelItems.addAll(dataList);
                            tagAdapter.notifyDataChanged();
                        } else {
                            Logger.d("NO DATA");
                        }
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        Logger.d(errorMessage.toString());
                    }
                }).execute();
    }

    /**
     * Hands the typed text to the adapter before sending the request. A received list replaces the
     * adapter data, a null list clears suggestItems, and errors are only logged.
     */
    private void loadSuggestions(String keyword) {
        suggestAdapter.setKeyword(keyword);
        RequestBuilder.getInstance()
                .api("keywords")
                .param("keyword", keyword)
                .callback(new ListResponseCallback<SearchLabelItem>(SearchLabelItem.class) {
                    @Override
                    public void onListReceived(List<SearchLabelItem> dataList, int total) {
                        if (dataList != null) {
                            suggestAdapter.setNewData(dataList);
                        } else {
                            suggestItems.clear();
                            Logger.d("NO DATA");
                        }
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        Logger.d(errorMessage);
                    }
                }).execute();
    }

    /**
     * With reset true this loads the first page and replaces the data; with reset false it appends
     * a page for load-more. needHeader decides whether the magazine header is inserted at index 0
     * of the article adapter. For a reset, magazineLoaded becomes true whether the reply has data,
     * no data or an error. Example: a total of 25 with pages of 10 gives counts of 10, 20 and then
     * 25, and at 25 >= 25 loadMoreEnd(true) is called.
     */
    private void loadMagazines(int start, boolean reset, boolean needHeader) {
        // Cleared before sending, so that finishRefreshIfDone cannot stop the spinner until this
        // reply arrives.
        magazineLoaded = false;
        RequestBuilder.getInstance()
                .api("searchMagazine")
                .param("resourceName", keyword)
                .param("start", start)
                .param("take", PAGE_SIZE)
                .callback(new ListResponseCallback<SimpleResource>(SimpleResource.class) {
                    @Override
                    public void onListReceived(List<SimpleResource> dataList, int total) {
                        if (dataList != null && dataList.size() > 0) {
                            magazineTotal = total;
                            if (reset) {
                                magazineTitle.setText("包含\"" + keyword + "\"的杂志");
                                if (needHeader) {
                                    articleAdapter.addHeaderView(magazineHeaderView, 0);
                                }
                                magazineAdapter.setNewData(dataList);
                                magazineLoadedCount = dataList.size();
                                magazineLoaded = true;
                                finishRefreshIfDone();
                            } else {
                                magazineAdapter.addData(dataList);
                                magazineLoadedCount += dataList.size();
                                magazineAdapter.loadMoreComplete();
                            }
                            // Checked after both reset and append. A first page that already
                            // covers the total, such as 4 results with a total of 4, ends paging
                            // at once.
                            if (magazineLoadedCount >= magazineTotal) {
                                magazineAdapter.loadMoreEnd(true);
                            }
                        } else {
                            // For a reset, an empty or null page still counts as finished, so the
                            // combined spinner can stop.
                            if (reset) {
                                magazineLoaded = true;
                                finishRefreshIfDone();
                            }
                            Logger.d("NO DATA");
                        }
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        // A failed append shows the adapter's load-more failure state. A failed
                        // first page only marks the magazine side as done.
                        if (!reset) {
                            magazineAdapter.loadMoreFail();
                        } else {
                            magazineLoaded = true;
                            finishRefreshIfDone();
                        }
                    }
                }).execute();
    }

    /**
     * Same paging scheme as loadMagazines, using articleTotal and articleLoadedCount. The title
     * header goes in at index 1, so it follows the magazine header when that header is present.
     */
    private void loadArticles(int start, boolean reset, boolean needHeader) {
        articleLoaded = false;
        RequestBuilder.getInstance()
                .api("searcharticle")
                .param("keyword", keyword)
                .param("start", start)
                .param("take", ARTICLE_PAGE_SIZE)
                .callback(new ListResponseCallback<SimpleArticle>(SimpleArticle.class) {
                    @Override
                    public void onListReceived(List<SimpleArticle> dataList, int total) {
                        if (dataList != null && dataList.size() > 0) {
                            Logger.d(dataList.toString());
                            articleTotal = total;
                            if (reset) {
                                articleTitle.setText("包含\"" + keyword + "\"的文章");
                                if (needHeader) {
                                    articleAdapter.addHeaderView(articleHeaderView, 1);
                                }
                                articleAdapter.setNewData(dataList);
                                articleLoadedCount = dataList.size();
                                articleLoaded = true;
                                finishRefreshIfDone();
                            } else {
                                articleAdapter.addData(dataList);
                                articleLoadedCount += dataList.size();
                                articleAdapter.loadMoreComplete();
                            }
                            // Example: a total of 12 with pages of 10 gives counts of 10 and then
                            // 12, and paging ends after the second page.
                            if (articleLoadedCount >= articleTotal) {
                                articleAdapter.loadMoreEnd();
                            }
                        } else {
                            if (reset) {
                                articleLoaded = true;
                                finishRefreshIfDone();
                            }
                            Logger.d("NO DATA");
                        }
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        Logger.d(errorMessage.toString());
                        if (!reset) {
                            articleAdapter.loadMoreFail();
                        } else {
                            articleLoaded = true;
                            finishRefreshIfDone();
                        }
                    }
                }).execute();
    }

    /**
     * Showing asks for the keyboard on the search input. Hiding uses that input's window token.
     */
    private void toggleKeyboard(boolean show) {
        if (show) {
            inputMethodManager.showSoftInput(etSearchText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            inputMethodManager.hideSoftInputFromWindow(etSearchText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Acts only once both first-page loads have reported. It then stops the spinner and, if both
     * adapters hold no items, turns on the article adapter's empty view; showHistory turns it off
     * again.
     */
    private void finishRefreshIfDone() {
        if (magazineLoaded && articleLoaded) {
            srlSearch.setRefreshing(false);
            if (articleAdapter.getData().size() == 0 && magazineAdapter.getData().size() == 0) {
                articleAdapter.isUseEmpty(true);
                articleAdapter.setEmptyView(emptyView);
            }
        }
    }

    /**
     * Key code 4 is consumed here and routed to handleCancel. Other keys are passed to the
     * superclass's onKeyDown.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (keyCode == 4) {
            handleCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty input closes the activity; otherwise the input is cleared and history is shown. So a
     * first cancel returns to history and a second one closes the screen.
     */
    private void handleCancel() {
        if (TextUtils.isEmpty(etSearchText.getText().toString())) {
            finish();
        } else {
            showHistory();
        }
    }

    /**
     * Requests the next article page from the count already loaded; for example, the offset is 20
     * after two pages of 10.
     */
    private class ArticleLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            loadArticles(articleLoadedCount, false, false);
        }
    }

    /**
     * Requests the next magazine page from magazineLoadedCount, which loadMagazines keeps in step
     * with the items added.
     */
    private class MagazineLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            loadMagazines(magazineLoadedCount, false, false);
        }
    }
}
