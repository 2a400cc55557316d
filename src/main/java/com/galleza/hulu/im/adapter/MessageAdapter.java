/*
 * Feeds a RecyclerView from an in-memory list of AVIMMessage objects. getItemViewType picks a
 * numeric view type from each message's type code and whether the current user sent it, and
 * onCreateViewHolder must map that same number to the matching left or right holder.
 * onBindViewHolder binds the message, then sets the timestamp and sender-name visibility on
 * ChatViewHolder rows. The list mutators change only the backing list and never notify the
 * RecyclerView, so callers must call a notify method afterwards.
 */
package com.galleza.hulu.im.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avoscloud.leanchatlib.core.ChatManager;
import com.galleza.hulu.im.viewholder.AudioViewHolder;
import com.galleza.hulu.im.viewholder.ChatViewHolder;
import com.galleza.hulu.im.viewholder.EntityViewHolder;
import com.galleza.hulu.im.viewholder.ImageViewHolder;
import com.galleza.hulu.im.viewholder.MessageViewHolder;
import com.galleza.hulu.im.viewholder.SpecialViewHolder;
import com.galleza.hulu.im.viewholder.TextViewHolder;
import com.galleza.hulu.im.viewholder.UrlViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * The 100s are rows from other users, built with isLeft true, and the 200s are the current
   * user's rows. Each pair differs only in its first digit, so the two sides never share recycled
   * holders.
   */
  private final int viewTypeLeftDefault = 100;
  private final int viewTypeLeftAlt = 101;
  private final int viewTypeLeftImage = 102;
  private final int viewTypeLeftAudio = 103;
  private final int viewTypeLeftSpecial = 104;
    private final int viewTypeLeftEntity = 110;
    private final int viewTypeLeftUrl = 111;

  private final int viewTypeRightDefault = 200;
  private final int viewTypeRightAlt = 201;
  private final int viewTypeRightImage = 202;
  private final int viewTypeRightAudio = 203;
  private final int viewTypeRightSpecial = 204;
    private final int viewTypeRightEntity = 210;
    private final int viewTypeRightUrl = 211;

  /**
   * Controls the sender name row in onBindViewHolder. It is changed through setShowName.
   */
  private boolean showName = true;
  /**
   * Never null: it is created in the constructor and afterwards only cleared or added to, so a
   * position indexes straight into it.
   */
  private List<AVIMMessage> messages;
  /**
   * 180000 ms, the gap that shouldShowTime compares against.
   */
  private static final long TIME_GAP_MILLIS = 3 * 60 * 1000;

  public MessageAdapter() {
    messages = new ArrayList<>();
  }

  public void replaceMessages(List<AVIMMessage> messages) {
    // A null list just empties the adapter; otherwise the elements are copied into the existing
    // list rather than the caller's list being kept.
    this.messages.clear();
    if (messages != null) {
      this.messages.addAll(messages);
    }
  }

  public void prependMessages(List<AVIMMessage> messages) {
    // Inserts at index 0, so every existing position moves up by messages.size().
    this.messages.addAll(0, messages);
  }

  public void addMessage(AVIMMessage message) {
    this.messages.addAll(Arrays.asList(message));
  }

  public AVIMMessage getFirstMessage() {
    if (null != messages && messages.size() > 0) {
      return messages.get(0);
    } else {
      return null;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Left and right cases differ only in the isLeft flag. Alt and Default both build a
    // TextViewHolder, and any unlisted type, including the 8888 that getItemViewType returns,
    // falls to default and gets a left TextViewHolder.
    switch (viewType) {
      case viewTypeLeftDefault:
        return new TextViewHolder(parent.getContext(), parent, true);
      case viewTypeRightDefault:
        return new TextViewHolder(parent.getContext(), parent, false);
      case viewTypeLeftAlt:
        return new TextViewHolder(parent.getContext(), parent, true);
      case viewTypeRightAlt:
        return new TextViewHolder(parent.getContext(), parent, false);
      case viewTypeLeftImage:
        return new ImageViewHolder(parent.getContext(), parent, true);
      case viewTypeRightImage:
        return new ImageViewHolder(parent.getContext(), parent, false);
      case viewTypeLeftAudio:
        return new AudioViewHolder(parent.getContext(), parent, true);
      case viewTypeLeftSpecial:
        return new SpecialViewHolder(parent.getContext(), parent, true);
      case viewTypeRightAudio:
        return new AudioViewHolder(parent.getContext(), parent, false);
      case viewTypeRightSpecial:
        return new SpecialViewHolder(parent.getContext(), parent, false);
        case viewTypeLeftEntity:
            return new EntityViewHolder(parent.getContext(), parent, true);
        case viewTypeRightEntity:
            return new EntityViewHolder(parent.getContext(), parent, false);
        case viewTypeLeftUrl:
            return new UrlViewHolder(parent.getContext(), parent, true);
        case viewTypeRightUrl:
            return new UrlViewHolder(parent.getContext(), parent, false);
      default:
        return new TextViewHolder(parent.getContext(), parent, true);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((MessageViewHolder) holder).bindMessage(messages.get(position));
    if (holder instanceof ChatViewHolder) {
      ChatViewHolder viewHolder = (ChatViewHolder) holder;
      viewHolder.setTimeVisible(shouldShowTime(position));
      viewHolder.setNameVisible(showName);
    }
  }

  @Override
  public int getItemViewType(int position) {
    AVIMMessage msg = messages.get(position);
    // Null and non-typed messages skip the switch and get 8888.
    if (msg != null && msg instanceof AVIMTypedMessage) {
      AVIMTypedMessage typedMsg = (AVIMTypedMessage) msg;
      boolean isMine = isFromCurrentUser(typedMsg);
      // Each listed code picks one holder kind, mirrored by sender. For example, code -2 from
      // another user gives 102 and an ImageViewHolder, while an unlisted code gives 100 or 200 and
      // a TextViewHolder.
      switch (typedMsg.getMessageType()) {
        case -1:
          return isMine ? viewTypeRightAlt : viewTypeLeftAlt;
        case -2:
          return isMine ? viewTypeRightImage : viewTypeLeftImage;
        case -3:
          return isMine ? viewTypeRightAudio : viewTypeLeftAudio;
        case -5:
          return isMine ? viewTypeRightSpecial : viewTypeLeftSpecial;
        case 1:
          return isMine ? viewTypeRightEntity : viewTypeLeftEntity;
        case 2:
          return isMine ? viewTypeRightUrl : viewTypeLeftUrl;

        default:
          return isMine ? viewTypeRightDefault : viewTypeLeftDefault;
      }
    }
    return 8888;
  }

  @Override
  public int getItemCount() {
    return messages.size();
  }

  /**
   * Position 0 always shows its time. A later row shows it only when strictly more than
   * TIME_GAP_MILLIS has passed since the previous row: a gap of 180000 ms hides it and 180001 ms
   * shows it. A timestamp earlier than the previous one gives a negative gap, which hides it.
   */
  private boolean shouldShowTime(int position) {
    if (position == 0) {
      return true;
    }
    long lastTime = messages.get(position - 1).getTimestamp();
    long currentTime = messages.get(position).getTimestamp();
    return currentTime - lastTime > TIME_GAP_MILLIS;
  }

  public void setShowName(boolean showName) {
    this.showName = showName;
  }

  /**
   * The argument is a RecyclerView whose shared pool is configured. Alt text rows may keep 25
   * spare holders per side, audio 15 and the other kinds 10. Types 100, 200 and 8888 are not set
   * here and keep the pool's own limit.
   */
  public void configureRecycledViewPool(RecyclerView recycledViewPool) {
    recycledViewPool.getRecycledViewPool().setMaxRecycledViews(viewTypeLeftAlt, 25);
    recycledViewPool.getRecycledViewPool().setMaxRecycledViews(viewTypeLeftImage, 10);
    recycledViewPool.getRecycledViewPool().setMaxRecycledViews(viewTypeLeftAudio, 15);
    recycledViewPool.getRecycledViewPool().setMaxRecycledViews(viewTypeLeftSpecial, 10);
      recycledViewPool.getRecycledViewPool().setMaxRecycledViews(viewTypeLeftEntity, 10);
      recycledViewPool.getRecycledViewPool().setMaxRecycledViews(viewTypeLeftUrl, 10);

    recycledViewPool.getRecycledViewPool().setMaxRecycledViews(viewTypeRightAlt, 25);
    recycledViewPool.getRecycledViewPool().setMaxRecycledViews(viewTypeRightImage, 10);
    recycledViewPool.getRecycledViewPool().setMaxRecycledViews(viewTypeRightAudio, 15);
    recycledViewPool.getRecycledViewPool().setMaxRecycledViews(viewTypeRightSpecial, 10);
      recycledViewPool.getRecycledViewPool().setMaxRecycledViews(viewTypeRightEntity, 10);
      recycledViewPool.getRecycledViewPool().setMaxRecycledViews(viewTypeRightUrl, 10);
  }

  /**
   * A message with no sender counts as someone else's and is drawn on the left.
   */
  private boolean isFromCurrentUser(AVIMTypedMessage msg) {
    String curId = ChatManager.getInstance().getSelfId();
    return msg.getFrom() != null && msg.getFrom().equals(curId);
  }
}
