/*
 * Shows sentences as swipeable cards, paged in from the sentencelist API. initData starts the
 * first load behind a progress dialog. Swiping near the end of the loaded list calls loadMore,
 * which appends the next page to both the list and the card panel. The list, loadedCount,
 * totalCount and the loading flag are shared state: loadedCount is the next start offset, and
 * loading allows one request at a time. The card on top sets currentIndex, which the source, like
 * and share buttons read.
 */
package com.galleza.hulu.verse.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.network.request.RequestBuilder;
import com.github.czy1121.view.RoundButton;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.util.ToastUtil;
import com.galleza.hulu.common.BaseFragment;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.Sentence;
import com.galleza.hulu.lib.view.textview.ZhTextView;
import com.galleza.hulu.main.ui.BrowserActivity;
import com.galleza.hulu.verse.view.CardSlidePanel;

import java.util.ArrayList;
import java.util.List;

/**
 * 以卡片形式显示句子
 */

public class SentencesFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Number of sentences requested per page, sent as the take parameter.
     */
    private static final int PAGE_SIZE = 30;
    @BindView(R.id.tv_sentences_no_data)
    ZhTextView tvSentencesNoData;
    @BindView(R.id.rb_sentences_source)
    RoundButton rbSentencesSource;
    @BindView(R.id.tv_sentences_like)
    ZhTextView tvSentencesLike;
    @BindView(R.id.iv_sentences_share)
    ImageView ivSentencesShare;
    @BindView(R.id.slide_sentences)
    CardSlidePanel slideSentences;
    private SentencesActivity activity;

    private ArrayList<Sentence> sentences;
    /**
     * Index of the card on top, set in onCardShown; click handlers check it against the list size
     * before using it.
     */
    private int currentIndex;
    private CardSlidePanel.CardSwitchListener cardListener;
    /**
     * Sentences received so far, sent as the next start. totalCount holds the total reported with
     * the latest page, and paging stops once loadedCount reaches it.
     */
    private int loadedCount;
    private int totalCount;
    private boolean loading;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sentences;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        cardListener = new CardSlidePanel.CardSwitchListener() {

            @Override
            public void onCardShown(int index) {
                currentIndex = index;
                showSentence(index);
            }

            @Override
            public void onCardSwiped(int index, int total) {
                // Prefetches when the swiped card is among the last ten loaded. For example, with
                // 30 loaded, any index from 20 upward asks for the next page. Repeated calls are
                // absorbed by the loading flag and the count check in loadMore.
                if (index >= sentences.size() - 10) {
                    loadMore();
                }
                //没有更多数据
                if (index == sentences.size() - 1) {
                    tvSentencesNoData.setVisibility(View.VISIBLE);
                    rbSentencesSource.setVisibility(View.GONE);
                    tvSentencesLike.setVisibility(View.GONE);
                    ivSentencesShare.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCardClick(View headerView, int index) {

            }
        };
        slideSentences.setCardSwitchListener(cardListener);
    }

    @Override
    protected void initData() {
        super.initData();
        sentences = new ArrayList<>();
        // The cast ties this fragment to SentencesActivity, whose dialog methods frame the first
        // load.
        activity = (SentencesActivity) getActivity();
        activity.showDialog("");
        // Offset 0 as a refresh: the result replaces the card data and closes the dialog opened
        // just above.
        loadSentences(0, true);
    }

    /**
     * Does nothing once every sentence is loaded, and also before the first page arrives, since
     * both counts are still 0 then.
     */
    private void loadMore() {
        if (loadedCount >= totalCount)
            return;
        if (sentences != null && sentences.size() != 0) {
            loadSentences(loadedCount, false);
        }
    }

    /**
     * 加载句子列表
     *
     * @param start 起始index
     */
    private void loadSentences(final int start, final boolean isRefresh) {
        // Drops overlapping calls so the same page is never requested twice at once; both
        // callbacks clear the flag.
        if (loading)
            return;
        String groupId = "57df5d92c4c97100612f404b";
        String SENTENCES_URL = "sentencelist";
        loading = true;
        RequestBuilder.getInstance()
                .api(SENTENCES_URL)
                .param("groupId", groupId)
                .param("start", start)
                .param("take", PAGE_SIZE)
                .callback(new ListResponseCallback<Sentence>(Sentence.class) {

                    @Override
                    public void onListReceived(List<Sentence> array, int total) {
                        // Only the first load opened the dialog, so only it closes it, on success
                        // and on error alike.
                        if (isRefresh) {
                            activity.dismissDialog();
                        }
                        if (array != null && array.size() > 0) {
                            if (isRefresh) {
                                sentences.clear();
                                sentences.addAll(array);
                                slideSentences.setData(sentences);
                            } else {
                                sentences.addAll(array);
                                slideSentences.addData(array);
                            }
                            // Example: a first page of 30 with a total of 95 sets loadedCount to
                            // 30, so the next request starts at 30. After pages reach 90, then 95,
                            // loadedCount equals the total and loadMore stops. An empty page
                            // changes neither count.
                            totalCount = total;
                            loadedCount += array.size();
                        } else {
                            Logger.e("No Data");
                        }
                        loading = false;
                    }

                    @Override
                    public void onError(ErrorMessage error) {
                        if (isRefresh) {
                            activity.dismissDialog();
                        }
                        ToastUtil.showNewShort("加载失败");
                        loading = false;
                    }
                })
                .execute();
    }

    /**
     * The source button shows only when the sentence has a source URL, and the like count is shown
     * selected only when getIsLike() returns 1.
     */
    private void showSentence(int index) {
        Sentence sentence = sentences.get(index);
        if (TextUtils.isEmpty(sentence.getSourceUrl())) {
            rbSentencesSource.setVisibility(View.GONE);
        } else {
            rbSentencesSource.setVisibility(View.VISIBLE);
        }
        tvSentencesLike.setText(String.valueOf(sentence.getLikesCount()));
        if (sentence.getIsLike() == 1) {
            tvSentencesLike.setSelected(true);
        } else {
            tvSentencesLike.setSelected(false);
        }
    }

    @OnClick({R.id.rb_sentences_source, R.id.tv_sentences_like, R.id.iv_sentences_share})
    @Override
    public void onClick(View view) {
        // Each action first returns early if currentIndex is outside the list. Source opens the
        // URL in BrowserActivity under the sentence title, and share opens SentencesShareActivity
        // with the summary and source name.
        switch (view.getId()) {
            case R.id.rb_sentences_source:
                if (sentences == null || currentIndex >= sentences.size())
                    return;
                String url = sentences.get(currentIndex).getSourceUrl();
                if (!TextUtils.isEmpty(url))
                    BrowserActivity.start(context, sentences.get(currentIndex).getTitle(), url);
                break;
            case R.id.tv_sentences_like:
                if (sentences == null || currentIndex >= sentences.size())
                    return;
                toggleLike();
                break;
            case R.id.iv_sentences_share:
                if (sentences == null || currentIndex >= sentences.size())
                    return;
                SentencesShareActivity.start(context, sentences.get(currentIndex).getSummary(),
                        sentences.get(currentIndex).getSourceName());
                break;
        }
    }

    private void toggleLike() {
    }
}
