/*
 * Binds audio articles into rows of the item_home_audio layout, showing title and duration and
 * registering the row for child clicks. The playing id set from outside marks one row: its title
 * and play icon are put in the selected state, and the caller refreshes the rows by notifying the
 * adapter.
 */
package com.galleza.hulu.main.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseListAdapter;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.lib.viewholder.CommonViewHolder;

import java.util.List;

public class AudioAdapter extends BaseListAdapter {
    private String playingArticleId;

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        convertArticle((CommonViewHolder) holder, (SimpleArticle) o);
    }

    public AudioAdapter(List data) {
        super(R.layout.item_home_audio, data);
    }

    protected void convertArticle(CommonViewHolder holder, SimpleArticle audio) {

        TextView title = holder.getView(R.id.tv_home_item_audio_title);
        title.setText(audio.getTitle());
        holder.setText(R.id.tv_home_item_audio_time, audio.getDuration());
        holder.addOnClickListener(R.id.item_home_audio);
        // The row's id is compared with equals, so a null playing id selects no row.
        boolean active = audio.getArticleId().equals(playingArticleId);
        title.setSelected(active);
        holder.getView(R.id.iv_home_item_play).setSelected(active);

    }

    public void setPlayingArticleId(String playingArticleId) {
        this.playingArticleId = playingArticleId;
    }
}
