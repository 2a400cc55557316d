/*
 * Chat row for HuluUrlMessage content. It reuses the entity card layouts and view ids to show a
 * title, description and cover, and when the card is tapped it opens the message's app URL through
 * LinkUtils.
 */
package com.galleza.hulu.im.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.common.LinkUtils;
import com.galleza.hulu.im.message.HuluUrlMessage;
import com.galleza.hulu.lib.utils.ButtonUtils;

/**
 * Url消息的ViewHolder
 */
public class UrlViewHolder extends ChatViewHolder {
    /**
     * Set from initViews during the super constructor, so these fields must stay without
     * initializers.
     */
    private TextView titleView;
    private TextView describeView;
    private SimpleDraweeView coverView;

    public UrlViewHolder(Context contexts, ViewGroup parent, boolean isLeft) {
        super(contexts, parent, isLeft);
    }

    @Override
    public void initViews() {
        super.initViews();
        if (isLeft) {
            // Both sides inflate the entity card layouts, so these ids must stay in step with
            // those layouts.
            contentLayout.addView(View.inflate(getContext(), R.layout.lc_chat_item_left_entity_layout, null));
            titleView = (TextView) itemView.findViewById(R.id.tv_chat_left_entity_tv_title);
            describeView = (TextView) itemView.findViewById(R.id.tv_chat_left_entity_tv_describe);
            coverView = (SimpleDraweeView) itemView.findViewById(R.id.iv_chat_left_entity_tv_cover);
        } else {
            contentLayout.addView(View.inflate(getContext(), R.layout.lc_chat_item_right_entity_layout, null));
            titleView = (TextView) itemView.findViewById(R.id.tv_chat_right_entity_tv_title);
            describeView = (TextView) itemView.findViewById(R.id.tv_chat_right_entity_tv_describe);
            coverView = (SimpleDraweeView) itemView.findViewById(R.id.iv_chat_right_entity_tv_cover);
        }
    }

    @Override
    public void bindMessage(Object message) {
        super.bindMessage(message);
        AVIMMessage im = (AVIMMessage) message;
        // For other message classes, the card and its listener keep what the previous bind set.
        if (im instanceof HuluUrlMessage) {
            final HuluUrlMessage urlMessage = (HuluUrlMessage) im;
            titleView.setText(urlMessage.getTitle());
            describeView.setText(urlMessage.getDescribe());
            ButtonUtils.setTextSafe(titleView, urlMessage.getTitle());
            ButtonUtils.setTextSafe(describeView, urlMessage.getDescribe());
            // Passes ic_im_logo_default as the resource alternative for the 100 by 100 cover.
            ButtonUtils.setImageWithSizeOrRes(coverView, urlMessage.getCoverImage(), R.mipmap.ic_im_logo_default, 100, 100);
            // Replaced on each bind, so a recycled card opens its current message's URL.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinkUtils.openUrl(getContext(),urlMessage.getAppUrl());

                }
            });
        }
    }
}
