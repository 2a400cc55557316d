/*
 * Shows the signed-in user's reading history as a paged list with pull-to-refresh and load-more.
 * initViews builds the adapter, the hint view and the listeners. loadInitialData, onRefresh,
 * onShow and the hint's retry tap all start a fresh load at offset 0, while onLoadMoreRequested
 * continues from loadedCount. Each call to loadArticles sends one tagged request per page, and its
 * callback either replaces or appends rows and chooses the empty, login or error hint. loadedCount
 * and totalCount together decide when load-more is closed.
 */
package com.galleza.hulu.main.ui.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.network.request.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galleza.hulu.R;
import com.galleza.hulu.article.ui.ReadActivity;
import com.galleza.hulu.common.BaseFragment;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.common.view.hintview.HintModal;
import com.galleza.hulu.common.view.hintview.HintView;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.main.adapter.HistoryAdapter;

import java.util.List;

/**
 * 浏览记录
 */
public class HistoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public static final String TAG = "HistoryFragment";
    private static final int PAGE_SIZE = 20;
    /**
     * Total reported by the last response; it is static, so every instance of this fragment shares
     * it.
     */
    private static int totalCount;

    @BindView(R.id.recyclerview)
    RecyclerView rvUserList;
    @BindView(R.id.swiperefreshlayout)
    MySwipeRefreshLayout srlUserList;

    private List<SimpleArticle> articles;
    private HistoryAdapter adapter;
    private HintView hintView;
    /**
     * Rows already fetched, used as the start offset of the next load-more page.
     */
    private int loadedCount = 0;


    @Override
    protected void initViews(View view) {
        super.initViews(view);

        adapter =new HistoryAdapter(articles);
        hintView = new HintView(context);
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type 2: error hint, tap to retry
                if (hintView.getType() == 2) {
                    // Retry restarts from offset 0 as a refresh and hides the empty view until the
                    // response decides which hint to show.
                    srlUserList.setRefreshing(true);
                    adapter.isUseEmpty(false);
                    loadArticles(0, true);
                    hintView.setIsShow(false);
                }
            }
        });
        // The hint view is the adapter's empty view, but it only appears once a login, empty or
        // error result sets isUseEmpty(true).
        adapter.setEmptyView(hintView);
        adapter.isUseEmpty(false);
        adapter.openLoadAnimation();
        adapter.setOnLoadMoreListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        rvUserList.setLayoutManager(manager);
        rvUserList.setAdapter(adapter);
        rvUserList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the fragment's adapter field, because the callback parameter shadows it,
                // and passes the whole list so the reader opens at the tapped position.
                ReadActivity.start(context, HistoryFragment.this.adapter.getData(), position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                view.getId();
            }
        });

        srlUserList.setOnRefreshListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview_with_refresh;
    }

    @Override
    protected void loadInitialData() {
        super.loadInitialData();
        // A logged-out user gets the login hint and no request; otherwise the spinner shows and
        // the first page is fetched.
        if (!UserManager.getInstance().isLoggedIn()) {

            adapter.isUseEmpty(true);
            hintView.setHintModal(HintModal.LOGIN);
        } else {
            srlUserList.setRefreshing(true);
            adapter.isUseEmpty(false);
            loadArticles(0, true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadArticles(loadedCount, false);
    }

    @Override
    public void onRefresh() {
        if(UserManager.getInstance().isLoggedIn()){
            loadArticles(0,true);
        }else {
            srlUserList.setRefreshing(false);
        }
    }

    /**
     * Fetches PAGE_SIZE rows starting at offset start, and refresh decides between replacing the
     * list and appending to it. The request is tagged with TAG so that onDestroyView can cancel
     * it.
     */
    private void loadArticles(final int start, final boolean refresh) {
        RequestBuilder.getInstance()
                .api("readhistory")
                .param("start", start)
                .param("take", PAGE_SIZE)
                .tag(TAG)
                .callback(new ListResponseCallback<SimpleArticle>(SimpleArticle.class) {
                    @Override
                    public void onListReceived(List<SimpleArticle> datas, int total) {
                        totalCount = total;
                        if (refresh) {
                            srlUserList.setRefreshing(false);
                            if (datas == null || datas.size() == 0) {
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                // An empty first page clears the old rows and switches the empty
                                // view to the empty hint.
                                hintView.setHintModal(HintModal.EMPTY);

                                adapter.isUseEmpty(true);
                            } else {
                                adapter.setNewData(datas);
                                loadedCount = datas.size();
                            }
                        } else {
                            adapter.addData(datas);
                            loadedCount += datas.size();
                            adapter.loadMoreComplete();
                        }

                        // Closes load-more once the fetched count reaches the server total. With a
                        // total of 45, the offsets go 0, 20 and 40, and after the third page
                        // loadedCount is 45, so load-more ends.
                        if (loadedCount >= totalCount) {
                            adapter.loadMoreEnd(true);
                        }

                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        if (refresh) {
                            srlUserList.setRefreshing(false);
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            // On a refresh, error code 2001 shows the login hint, while any other
                            // failure or a null message shows the tappable error hint.
                            if (errorMessage != null && errorMessage.getCode() == 2001) {
                                hintView.setHintModal(HintModal.LOGIN);
                                adapter.isUseEmpty(true);
                            } else {
                                hintView.setHintModal(HintModal.ERROR);
                                adapter.isUseEmpty(true);
                                hintView.setIsShow(true);
                            }
                        } else {
                            // A failed load-more keeps the rows already shown and only marks the
                            // load-more footer as failed.
                            adapter.loadMoreFail();
                        }

                    }
                }).execute();

    }


    @Override
    public void onShow() {
        super.onShow();
        // The single & evaluates both sides, so updateLoginState runs on every show and keeps the
        // hint in line with the login state. A reload starts only when the hint type is 1 and the
        // user is now logged in.
        if ((hintView.getType() == 1) & updateLoginState()) {
            loadArticles(0, true);
            srlUserList.setRefreshing(true);
            adapter.isUseEmpty(false);
        }
    }

    /**
     * Returns whether a user is logged in. If not, it first clears the list and shows the login
     * hint; if so, it clears the hint and hides the empty view.
     */
    private boolean updateLoginState() {

        if (!UserManager.getInstance().isLoggedIn()) {
            adapter.getData().clear();
            hintView.setHintModal(HintModal.LOGIN);
            adapter.isUseEmpty(true);
            adapter.notifyDataSetChanged();
            return false;
        } else {
            hintView.setHintModal(null);
            adapter.isUseEmpty(false);
            return true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the history requests sent under TAG once the views are released.
        RequestBuilder.getInstance().cancel(TAG);
    }

}
