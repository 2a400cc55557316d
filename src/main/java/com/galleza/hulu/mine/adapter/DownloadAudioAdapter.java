/*
 * Binds downloaded AudioDBItem rows to the item_downloa_audio layout, with the title, the resource
 * name and a state marker chosen from getDownloadState. The cast in convert needs the holder to be
 * a CommonViewHolder; any other holder type throws ClassCastException.
 */
package com.galleza.hulu.mine.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseListAdapter;
import com.galleza.hulu.entity.resource.article.AudioDBItem;
import com.galleza.hulu.lib.viewholder.CommonViewHolder;

import java.util.List;

public class DownloadAudioAdapter extends BaseListAdapter<AudioDBItem, BaseViewHolder> {

    public DownloadAudioAdapter(List<AudioDBItem> data) {
        super(R.layout.item_downloa_audio, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AudioDBItem item) {
        bindAudioItem((CommonViewHolder) holder, item);
    }

    protected void bindAudioItem(CommonViewHolder holder, AudioDBItem item) {
        holder.setText(R.id.tv_item_download_audio_title, item.getTitle())
                .setText(R.id.tv_item_download_audio_subtitle, item.getResourceName())
                .setVisible(R.id.iv_item_download_audio_finish, item.getDownloadState() == 1)
                .setVisible(R.id.tv_item_download_audio_ing, item.getDownloadState() == 2)
                .addOnClickListener(R.id.right)
                .addOnClickListener(R.id.content);
    }
}
