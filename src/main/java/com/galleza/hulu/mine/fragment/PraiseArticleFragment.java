/*
 * Lists the articles the user has liked, page by page from "getLikeArticles", with pull-to-refresh
 * and load-more. Tapping a row opens the reader. Tapping a row's icons starts a chat with the
 * creator, opens the folder picker, the share dialog or the report dialog, or toggles the like.
 * loadArticles(start) serves the first load, refresh and load-more alike: start 0 replaces the
 * rows, any other start appends them, and loadedCount becomes the next offset. Requests carry TAG
 * so onDestroyView can cancel those still pending.
 */
package com.galleza.hulu.mine.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.network.request.RequestBuilder;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.article.ui.ReadActivity;
import com.galleza.hulu.common.BaseFragment;
import com.galleza.hulu.common.business.MyLikeBusiness;
import com.galleza.hulu.common.api.RequestCallback;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.common.dialog.DialogFolderList;
import com.galleza.hulu.common.dialog.DialogResourceReport;
import com.galleza.hulu.common.dialog.DialogShareResource;
import com.galleza.hulu.common.view.ItemSpacingDecoration;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.im.util.ChatHelper;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.mine.adapter.TangramArticleAdapter;
import com.galleza.hulu.util.ToastUtil;

import java.util.List;

public class PraiseArticleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final String TAG = "PraiseArticleFragment";
    @BindView(R.id.recyclerview)
    RecyclerView rvStoreResource;
    @BindView(R.id.swiperefreshlayout)
    MySwipeRefreshLayout swipeRefreshLayout;
    private List<SimpleArticle> articles;
    private TangramArticleAdapter adapter;

    private static final int PAGE_SIZE = 10;

    public static PraiseArticleFragment newInstance() {
        return new PraiseArticleFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview_with_refresh;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        adapter = new TangramArticleAdapter(articles);
        adapter.openLoadAnimation();
        // Attaching to the RecyclerView lets the adapter call onLoadMoreRequested when the user
        // scrolls to the end.
        adapter.setOnLoadMoreListener(this, rvStoreResource);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rvStoreResource.setLayoutManager(manager);
        rvStoreResource.setAdapter(adapter);
        rvStoreResource.addItemDecoration(new ItemSpacingDecoration(0, 10, 0, 0));
        rvStoreResource.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's article id plus its resource id and type are all passed to the reader
                // screen.
                final SimpleArticle item = (SimpleArticle) adapter.getItem(position);

                ReadActivity.start(context, item.getArticleId(), item.getResourceId(), item.getResourceType());

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem yields null for a position outside the data, so the check below drops
                // such clicks.
                SimpleArticle article = (SimpleArticle) adapter.getItem(position);

                if (article == null) {
                    return;
                }

                switch (view.getId()) {
                    case R.id.iv_main_article_message:
                        // Chat is offered only when the article carries a creator; without one the
                        // tap does nothing.
                        if (article.getCreator() != null) {
                            ChatHelper.startChat(context, article.getCreator().getUserId());
                        }
                        break;

                    case R.id.iv_main_article_collect:
                        // The dialogs are shown through the host's support fragment manager, so
                        // the context must be a FragmentActivity or the cast throws.
                        DialogFolderList.newInstance(article.getArticleId(), article.getCoverImage()).setCancelOutside(true).show(((FragmentActivity) context).getSupportFragmentManager());
                        break;

                    case R.id.iv_main_article_share:
                        DialogShareResource.newInstance(article.getWebUrl(), article.getTitle(), article.getSummary(), article.getCoverImage(), article.getResourceId(), article.getResourceType(), article.getIsFree()).setCancelOutside(true).show(((FragmentActivity) context).getSupportFragmentManager());
                        break;

                    case R.id.iv_main_article_praise:
                        // The tapped icon is passed along so its enabled and selected state can
                        // follow the like request.
                        toggleLike(adapter, view, position);
                        break;

                    case R.id.iv_main_article_more:
                        DialogResourceReport.newInstance(0).setCancelOutside(true).show(((FragmentActivity) context).getSupportFragmentManager());

                        break;
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The spinner is turned on by hand because no swipe gesture started this load. The
        // callback turns it off on the first page, whether the request succeeds, fails or returns
        // no list.
        loadArticles(0);
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Count of rows now in the adapter, used as the next request's start. For example, after one
     * full page it is 10, so the next call sends start=10, take=10.
     */
    private int loadedCount = 0;
    private static int totalCount;

    private void loadArticles(final int start) {
        RequestBuilder.getInstance().api("getLikeArticles").param("start", start).param("take", PAGE_SIZE).tag(TAG).callback(new ListResponseCallback<SimpleArticle>(SimpleArticle.class) {
            @Override
            public void onListReceived(List<SimpleArticle> list, int total) {
                // Only a null list counts as no data. An empty list still updates the counts, so a
                // refresh returning [] with total 0 gives loadedCount 0 >= 0, and loadMoreEnd
                // stops paging.
                if (list != null) {
                    totalCount = total;
                    if (start == 0) {
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.setNewData(list);
                        loadedCount = list.size();
                    } else {
                        adapter.addData(list);
                        loadedCount += list.size();
                        // loadMoreComplete re-arms the footer before the end check, which may then
                        // switch it to the end state.
                        adapter.loadMoreComplete();
                    }
                    if (loadedCount >= totalCount) {
                        adapter.loadMoreEnd();
                    }
                } else {
                    // The spinner is stopped only if it is running, because a null list can also
                    // answer a load-more request.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    Logger.e("NO DATA");
                }
            }

            @Override
            public void onError(ErrorMessage error) {
                // A failed later page marks the footer as failed so the user can retry by
                // scrolling. A failed first page only stops the spinner and keeps any rows already
                // shown.
                if (start != 0) {
                    adapter.loadMoreFail();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }).execute();
    }

    @Override
    public void onLoadMoreRequested() {
        // Paging resumes at the number of rows already loaded.
        loadArticles(loadedCount);
    }

    @Override
    public void onRefresh() {
        // A refresh reloads from offset 0, which replaces all pages and resets loadedCount.
        loadArticles(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged TAG so no list callback reaches the adapter or views once
        // the view hierarchy is gone.
        RequestBuilder.getInstance().cancel(TAG);
    }

    /**
     * Reads the like flag of the item at position: 1 means liked, so it sends an unlike, and any
     * other value sends a like. The icon is disabled from onStart until a response comes back,
     * which blocks repeated taps. On success the item's flag is written back into the adapter's
     * data at the same position, and the icon's selected state is set to match.
     */
    private void toggleLike(final BaseQuickAdapter adapter, final View view, final int position) {
        final SimpleArticle target = (SimpleArticle) adapter.getItem(position);
        if (target.getIsLike() == 1) {
            MyLikeBusiness.unlikeResource(3, target.getResourceId(), target.getResourceType(), target.getArticleId(), new RequestCallback<String>() {
                @Override
                public void onStart() {
                    view.setEnabled(false);
                }

                // On success the flag becomes 0 before the icon is re-enabled and deselected, so
                // the next tap takes the like branch.
                @Override
                public void onSuccess(String data) {
                    ((SimpleArticle) adapter.getData().get(position)).setIsLike(0);
                    view.setEnabled(true);
                    view.setSelected(false);
                }

                @Override
                public void onError(ErrorMessage error) {
                    // On failure the server message is shown and the icon re-enabled; the flag and
                    // selected state stay as they were.
                    ToastUtil.showNewShort(error.getMessage());
                    view.setEnabled(true);
                }
            });
        } else {
            MyLikeBusiness.likeResource(3, target.getResourceId(), target.getResourceType(), target.getArticleId(), new RequestCallback<String>() {
                @Override
                public void onStart() {
                    view.setEnabled(false);
                }

                // On success the flag becomes 1 and the icon is selected, so the next tap takes
                // the unlike branch.
                @Override
                public void onSuccess(String data) {
                    ((SimpleArticle) adapter.getData().get(position)).setIsLike(1);
                    view.setEnabled(true);
                    view.setSelected(true);
                }

                @Override
                public void onError(ErrorMessage error) {
                    ToastUtil.showNewShort(error.getMessage());
                    view.setEnabled(true);
                }
            });
        }
    }

}
