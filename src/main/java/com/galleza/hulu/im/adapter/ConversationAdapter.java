package com.galleza.hulu.im.adapter;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avoscloud.leanchatlib.conversation.ConversationUtils;
import com.avoscloud.leanchatlib.model.ConversationItem;
import com.avoscloud.leanchatlib.utils.ProfileCache;
import com.avoscloud.leanchatlib.model.ConversationType;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseListAdapter;
import com.galleza.hulu.im.util.MessageFormatter;
import com.galleza.hulu.lib.viewholder.CommonViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Adapter for the conversation list. A null item stands for the secretary channel row, not for a
 * conversation.
 */
public class ConversationAdapter extends BaseListAdapter {
    private List<ConversationItem> conversations;

    public ConversationAdapter(List conversations) {
        super(R.layout.lc_conversation_item, conversations);
        // The reference is kept so the setters below edit this list in place instead of swapping
        // in a new one.
        this.conversations = conversations;

    }

    public List<ConversationItem> getConversations() {
        return conversations;
    }

    public void setConversations(List<ConversationItem> conversations) {
        // The same list instance is cleared and refilled. A null argument leaves it empty.
        this.conversations.clear();
        if (conversations != null) {
            this.conversations.addAll(conversations);
        }
    }

    public void prependConversations(List<ConversationItem> conversations) {
        // Inserts at the front, keeping the given order. A null list throws NullPointerException.
        this.conversations.addAll(0, conversations);
    }


    /**
     * A null item always renders the fixed secretary row with unread, message and time hidden. An
     * item whose conversation is null binds nothing.
     */
    protected void bindConversation(CommonViewHolder holder, ConversationItem conversationItem) {
        if (conversationItem == null) {
            //是秘书频道
            holder.setImageUrl(R.id.conversation_item_iv_avatar, "res://ic_secretary_header.png");
            holder.setText(R.id.conversation_item_tv_name, "知识秘书");
            holder.setVisible(R.id.conversation_item_tv_unread, false);
            holder.setVisible(R.id.conversation_item_tv_message, false);
            holder.setVisible(R.id.conversation_item_tv_time, false);
        } else {
            AVIMConversation avimConversation = conversationItem.getConversation();
            if (avimConversation != null) {
                // The avatar is only set in this single-chat branch.
                if (ConversationUtils.getConversationType(avimConversation) == ConversationType.Single) {
                    //是单聊
                    String otherId = ConversationUtils.getPeerId(avimConversation);
                    holder.setHeadImageWithBadge(R.id.conversation_item_iv_avatar, ProfileCache.getInstance().getUserAvatar(otherId), 120, 120, R.mipmap.ic_identity_red);
                }
                holder.setText(R.id.conversation_item_tv_name, ConversationUtils.getConversationName(avimConversation));
                holder.setVisible(R.id.conversation_item_tv_unread, conversationItem.getUnreadCount() > 0);
                // Message and time start hidden and are shown again only when a last message
                // exists.
                holder.setVisible(R.id.conversation_item_tv_message, false);
                holder.setVisible(R.id.conversation_item_tv_time, false);

                AVIMMessage lastMessage = conversationItem.getLastMessage();
                if (lastMessage != null) {
                    Date lastDate = new Date(lastMessage.getTimestamp());
                    // Pattern MM-dd HH:mm in the default time zone, e.g. 3 March at 14:05 shows
                    // "03-03 14:05".
                    holder.setText(R.id.conversation_item_tv_time, new SimpleDateFormat("MM-dd HH:mm").format(lastDate));
                    holder.setText(R.id.conversation_item_tv_message, MessageFormatter.getMessageSummary(mContext, lastMessage, ConversationUtils.getConversationName(avimConversation)));
                    holder.setVisible(R.id.conversation_item_tv_message, true);
                    holder.setVisible(R.id.conversation_item_tv_time, true);
                } else {
                    holder.setText(R.id.conversation_item_tv_time, "");
                    holder.setText(R.id.conversation_item_tv_message, "");
                }

                // Both views report clicks through the base adapter's child click listener.
                holder.addOnClickListener(R.id.conversation_right);
                holder.addOnClickListener(R.id.conversation_content);
            }
        }
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindConversation((CommonViewHolder) baseViewHolder, (ConversationItem) o);
    }


}
