/*
 * Shows articles as item_audio_list rows and marks as selected the row whose article id matches
 * the current one while the play state is playing or paused. Callers set the current id and the
 * play state. Only setPlayState redraws the list, so a new id appears only after the next
 * setPlayState call.
 */
package com.galleza.hulu.media.adapter;

import android.support.annotation.Nullable;
import android.support.v4.media.session.PlaybackStateCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galleza.hulu.R;
import com.galleza.hulu.common.adapter.HLViewHolder;
import com.galleza.hulu.entity.resource.article.SimpleArticle;

import java.util.List;

public class AudioListAdapter extends BaseQuickAdapter<SimpleArticle, HLViewHolder> {
    /**
     * -1 is neither STATE_PLAYING nor STATE_PAUSED, so no row is selected until a state is set.
     */
    private int playState = -1;
    private String currentArticleId = "";


    public AudioListAdapter(@Nullable List<SimpleArticle> data) {
        super(R.layout.item_audio_list, data);
    }

    @Override
    protected void convert(HLViewHolder helper, SimpleArticle item) {
        bindItem(helper, item);
    }

    protected void bindItem(HLViewHolder helper, SimpleArticle item) {
        // Example: with current id "a1" and STATE_PAUSED, the row for "a1" is selected.
        // STATE_STOPPED or any other id leaves it unselected.
        boolean currenIsPlaying = (item.getArticleId().equals(currentArticleId) &&
                (playState == PlaybackStateCompat.STATE_PLAYING || playState == PlaybackStateCompat.STATE_PAUSED));
        helper.setViewSelected(R.id.iv_audio_list_item_play_state, currenIsPlaying)
                .setViewSelected(R.id.iv_audio_list_item_title, currenIsPlaying)
                .setText(R.id.iv_audio_list_item_title, item.getTitle())
                .setText(R.id.iv_audio_list_item_desc, formatDescription(item.getUpdateTime(), item.getDuration()))
                .addOnClickListener(R.id.iv_audio_list_item_more);
    }

    public void setCurrentArticleId(String currentArticleId) {
        // A null id becomes the empty string, so the equals check cannot throw. Setting the same
        // id again returns early, and no redraw happens here.
        if (currentArticleId == null) {
            currentArticleId = "";
        }
        if (currentArticleId.equals(this.currentArticleId)) {
            return;
        }
        this.currentArticleId = currentArticleId;
    }

    public String getCurrentArticleId() {
        return this.currentArticleId;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
        if (getData() != null || getData().size() != 0) {
            notifyDataSetChanged();
        }
    }

    public int getPlayState() {
        return playState;
    }

    private String formatDescription(String source, String itemDuration) {
        // Example: source "U" and duration "12:30" give "U 时长12:30".
        return source + " 时长" + itemDuration;

    }
}
