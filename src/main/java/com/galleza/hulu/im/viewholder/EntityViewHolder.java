/*
 * Chat row for HULUEntityMessage content. It adds a title, description and cover card to the base
 * bubble, and when the card is tapped it acts on the entity type and id carried by the message.
 */
package com.galleza.hulu.im.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.im.message.HULUEntityMessage;
import com.galleza.hulu.lib.utils.ButtonUtils;
import com.galleza.hulu.thor.ui.ResourceActivity;

/**
 * 实体消息的ViewHolder
 */
public class EntityViewHolder extends ChatViewHolder {
    /**
     * Assigned from initViews during the super constructor, so these fields must stay without
     * initializers.
     */
    private TextView titleView;
    private TextView describeView;
    private SimpleDraweeView coverView;

    public EntityViewHolder(Context contexts, ViewGroup parent, boolean isLeft) {
        super(contexts, parent, isLeft);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The side-specific layout is added to contentLayout before the lookups, because the views
        // are found through itemView.
        if (isLeft) {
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
        // For other message classes, only the base bubble fields change, and the card views and
        // click listener keep what the previous bind set.
        if (im instanceof HULUEntityMessage) {
            final HULUEntityMessage entityMessage = (HULUEntityMessage) im;
            titleView.setText(entityMessage.getTitle());
            describeView.setText(entityMessage.getDescribe());
            ButtonUtils.setTextSafe(titleView, entityMessage.getTitle());
            ButtonUtils.setTextSafe(describeView, entityMessage.getDescribe());
            // Passes ic_im_logo_default as the resource alternative for the 100 by 100 cover.
            ButtonUtils.setImageWithSizeOrRes(coverView, entityMessage.getCoverImage(), R.mipmap.ic_im_logo_default, 100, 100);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Type 2 splits the id on commas, or logs when the id is empty. Type 5 opens
                    // ResourceActivity with the id and 4, and any other type ignores the tap.
                    switch (entityMessage.getEntityType()) {
                        case 2:
                            if (TextUtils.isEmpty(entityMessage.getEntityId())) {
                                Logger.d("entityId为空");
                            } else {
                                String[] ids = entityMessage.getEntityId().split(",");
                            }
                            break;
                        case 5:
                            ResourceActivity.start(getContext(), entityMessage.getEntityId(), 4);
                            break;

                        default:
                            break;
                    }

                }
            });

        }
    }
}
