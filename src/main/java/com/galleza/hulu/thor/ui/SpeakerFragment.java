/*
 * Shows an article as a list of text paragraphs under a header image. setArticle stores the wanted
 * id and the header image, then calls loadArticle, which fetches the article and feeds its split
 * text into the adapter. initView also calls loadArticle, so an article set before the view
 * existed still appears. loadedArticleId links the two entry points: it marks the article
 * requested or shown, and it is cleared on error so the same id can be fetched again.
 * SpacingDecoration reads the same adapter to space the rows.
 */
package com.galleza.hulu.thor.ui;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.network.request.RequestBuilder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseFragment;
import com.galleza.hulu.common.callback.BeanResponseCallback;
import com.galleza.hulu.common.view.hintview.HintModal;
import com.galleza.hulu.common.view.hintview.HintView;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.lib.utils.DimenUtil;
import com.galleza.hulu.thor.adapter.TalkLeftAdapter;
import com.galleza.hulu.thor.helper.ArticleTextSplitter;

import java.util.ArrayList;
import java.util.Arrays;

public class SpeakerFragment extends BaseFragment {
    /**
     * Offsets are converted from dp to pixels once, when the class is loaded.
     */
    private static final int FIRST_ITEM_TOP_OFFSET = DimenUtil.dpToPx(18);
    private static final int ITEM_SPACING = DimenUtil.dpToPx(6);
    private static final int LAST_ITEM_BOTTOM_OFFSET = DimenUtil.dpToPx(56);
    @BindView(R.id.conversation_rv_view)
    RecyclerView conversationRvView;
    /**
     * Created lazily by ensureAdapter, so setArticle and initView work on the same instance
     * whichever runs first.
     */
    private TalkLeftAdapter adapter;
    private HintView hintView;

    /**
     * articleId is the article wanted; loadedArticleId is the one last requested or received.
     */
    private String articleId;
    private String loadedArticleId;
    private String[] paragraphs;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        conversationRvView.setLayoutManager(layoutManager);
        conversationRvView.addItemDecoration(new SpacingDecoration());
        // Must run before setAdapter, because setArticle may already have created the adapter or
        // may not have run yet.
        ensureAdapter();
        conversationRvView.setAdapter(adapter);

        hintView = new HintView(getContext());
        hintView.setHintModal(HintModal.ERROR);

        // The error hint doubles as the adapter's empty view; loadArticle hides it before each
        // request and onError shows it.
        adapter.setEmptyView(hintView);
        // Loads here because a setArticle call made before the view existed returned early from
        // loadArticle.
        loadArticle();
    }

    public void loadArticle() {
        // Skips the request when the view is not created yet, no article is set or the same
        // article is already loaded or loading, so repeated calls send nothing.
        if (hintView == null || TextUtils.isEmpty(articleId) || articleId.equals(loadedArticleId)) {
            return;
        }
        loadedArticleId = articleId;
        // hintView is created only in initView, which loads the article once the view exists.
        hintView.setIsShow(false);
        // Clears the previous article's paragraphs while the new one is fetched.
        adapter.setNewData(new ArrayList<>());
        RequestBuilder.getInstance().api("article")
                .path(articleId)
                .callback(new BeanResponseCallback<SimpleArticle>(SimpleArticle.class) {
                    @Override
                    public void onError(ErrorMessage error) {
                        hintView.setIsShow(true);
                        loadedArticleId = null; // 告诉系统允许重新加载数据
                    }

                    @Override
                    public void onBean(SimpleArticle article) {
                        // Records which article the response belongs to. If articleId changed
                        // while the request was running, the response is dropped. loadedArticleId
                        // then no longer matches articleId, so the next loadArticle call requests
                        // the current article again.
                        loadedArticleId = article.getArticleId();
                        if (!articleId.equals(loadedArticleId)) {
                            return;
                        }
                        paragraphs = ArticleTextSplitter.splitAudioContent(article);
                        // A null split becomes an empty array, because Arrays.asList would throw
                        // on a null array.
                        if (paragraphs == null) {
                            paragraphs = new String[0];
                        }
                        adapter.setNewData(Arrays.asList(paragraphs));
                    }
                })
                .execute();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        Log.d("SpeakerFragment", "show");
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        Log.d("SpeakerFragment", "hidden");
    }

    /**
     * The header image goes to the adapter even before the view exists; the fetch itself waits
     * until initView has created hintView.
     */
    public void setArticle(String articleId, String imageUri) {
        this.articleId = articleId;
        ensureAdapter().setHeaderUrl(imageUri);
        loadArticle();
    }

    private TalkLeftAdapter ensureAdapter() {
        if (adapter == null) {
            adapter = new TalkLeftAdapter(new ArrayList<>());
        }
        return adapter;
    }

    /**
     * Gives the first row 18dp above it, later rows 6dp above, and the last row an extra 56dp
     * below; a lone row gets no offsets. Example with three items: index 0 gets top 18dp, index 1
     * gets top 6dp, and index 2 gets top 6dp and bottom 56dp.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int index = parent.getChildAdapterPosition(view);
            // The count comes from the adapter rather than the parent's children, so rows not yet
            // laid out still count when finding the last one.
            int count = adapter.getItemCount();
            if (index == 0 && count == 1) {
                outRect.top = 0;
                outRect.bottom = 0;
            } else if (index == 0) {
                outRect.top = FIRST_ITEM_TOP_OFFSET;
                outRect.bottom = 0;
            } else if (index == count - 1) {
                outRect.top = ITEM_SPACING;
                outRect.bottom = LAST_ITEM_BOTTOM_OFFSET;
            } else {
                outRect.top = ITEM_SPACING;
                outRect.bottom = 0;
            }
        }
    }

}
