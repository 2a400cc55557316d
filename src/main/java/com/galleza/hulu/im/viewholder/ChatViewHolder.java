/*
 * Base holder for a chat bubble row. It inflates the left or right item layout, finds the shared
 * avatar, time, name, status and content views, and fills them from an AVIMMessage on each bind.
 * Subclasses override initViews to add their body to contentLayout and bindMessage to fill it,
 * calling the super version first in both. Binding also clears the conversation's unread count,
 * and the two click handlers publish events on the default EventBus.
 */
package com.galleza.hulu.im.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avoscloud.leanchatlib.core.ChatManager;
import com.avoscloud.leanchatlib.event.ChatItemNameClickEvent;
import com.avoscloud.leanchatlib.event.ImTypeMessageResendEvent;
import com.avoscloud.leanchatlib.utils.ProfileCache;
import com.avoscloud.leanchatlib.utils.Utils;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.lib.utils.ButtonUtils;
import com.galleza.hulu.lib.utils.IntentUtils;
import com.galleza.hulu.lib.view.HeadAddV;
import com.galleza.hulu.user.ui.UserMainActivity;

import org.greenrobot.eventbus.EventBus;

public class ChatViewHolder extends MessageViewHolder {
  protected HeadAddV avatarView;
  protected TextView timeView;
  protected TextView nameView;
  protected FrameLayout statusLayout;
  protected LinearLayout contentLayout;
  protected ProgressBar progressBar;
  protected ImageView errorIcon;
  protected TextView statusText;

  protected boolean isLeft;
  protected AVIMMessage message;

  /**
   * initViews runs inside this constructor, before any subclass field initializer or constructor
   * body. Subclass fields assigned in initViews must therefore have no initializers, or they would
   * be reset afterwards. isLeft is assigned first because initViews reads it.
   */
  public ChatViewHolder(Context contexts, ViewGroup root, boolean isLeft) {
    super(contexts, root, isLeft ? R.layout.lc_chat_item_left_layout : R.layout
        .lc_chat_item_right_layout);
    this.isLeft = isLeft;
    initViews();
  }

  public void initViews() {
    if (isLeft) {
      avatarView = (HeadAddV) itemView.findViewById(R.id.chat_left_iv_avatar);
      timeView = (TextView) itemView.findViewById(R.id.chat_left_tv_time);
      nameView = (TextView) itemView.findViewById(R.id.chat_left_tv_name);
      contentLayout = (LinearLayout) itemView.findViewById(R.id.chat_left_layout_content);
      statusLayout = (FrameLayout) itemView.findViewById(R.id.chat_left_layout_status);
      statusText = (TextView) itemView.findViewById(R.id.chat_left_tv_status);
      progressBar = (ProgressBar) itemView.findViewById(R.id.chat_left_progressbar);
      errorIcon = (ImageView) itemView.findViewById(R.id.chat_left_tv_error);
    } else {
      avatarView = (HeadAddV) itemView.findViewById(R.id.chat_right_iv_avatar);
      timeView = (TextView) itemView.findViewById(R.id.chat_right_tv_time);
      nameView = (TextView) itemView.findViewById(R.id.chat_right_tv_name);
      contentLayout = (LinearLayout) itemView.findViewById(R.id.chat_right_layout_content);
      statusLayout = (FrameLayout) itemView.findViewById(R.id.chat_right_layout_status);
      progressBar = (ProgressBar) itemView.findViewById(R.id.chat_right_progressbar);
      errorIcon = (ImageView) itemView.findViewById(R.id.chat_right_tv_error);
      statusText = (TextView) itemView.findViewById(R.id.chat_right_tv_status);
    }

  }

  /**
   * 消息界面中对单条消息的修饰
   *
   * @param msg
   */
  @Override
  public void bindMessage(Object msg) {
      // Any object that is not an AVIMMessage throws ClassCastException here. The message is kept
      // so that onResendClick can post the last bound row.
      message=(AVIMMessage)msg;
    timeView.setText(Utils.millisecsToDateString(message.getTimestamp()));
    final String from = message.getFrom();

      nameView.setText(ProfileCache.getInstance().getUserName(from));

      String avatarUrl = ProfileCache.getInstance().getUserAvatar(from);

      Logger.i(avatarUrl);
      // The badge shows when IntentUtils.hasEnabledQueryFlag accepts the avatar URL. INVISIBLE
      // rather than GONE keeps the badge's space.
      ButtonUtils.setImageWithSize(avatarView.getHeadView(), avatarUrl, 70, 70);
      //设置头像右下角的认证标识
      if (IntentUtils.hasEnabledQueryFlag(avatarUrl)){
          avatarView.getvView().setImageResource(R.mipmap.ic_identity_red);
          avatarView.getvView().setVisibility(View.VISIBLE);
      }else {
          avatarView.getvView().setVisibility(View.INVISIBLE);
      }
    // The listener is replaced on every bind, so a recycled row opens the page of its current
    // sender, captured in the final from.
    avatarView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          UserMainActivity.start(getContext(), from);
      }
    });

    // 自己发送状态的展示，具体需要看 AVIMMessage 的 status 状态。
    switch (message.getMessageStatus()) {
      case AVIMMessageStatusNone:
        statusLayout.setVisibility(View.GONE);
        break;
      case AVIMMessageStatusSending:
        statusLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.GONE);

        errorIcon.setVisibility(View.GONE);
        break;
      // Receipt hides the status area, as None does.
      case AVIMMessageStatusReceipt:
        statusLayout.setVisibility(View.GONE);
        break;
      // Ends with the status area visible but its progress bar, text and error icon all hidden.
      case AVIMMessageStatusSent:
        statusLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.GONE);

        errorIcon.setVisibility(View.GONE);
        break;
      case AVIMMessageStatusFailed:
        statusLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        errorIcon.setVisibility(View.VISIBLE);
        break;
    }
    // Runs on every bind, so displaying any row of a conversation clears that conversation's
    // unread count in the ChatManager store.
    ChatManager.getInstance().getConversationStore().clearUnread(message.getConversationId());
  }

  /**
   * Posts the last bound message whatever its status; the subscriber decides what to do with it.
   */
  public void onResendClick(View v) {
    ImTypeMessageResendEvent messageEvent = new ImTypeMessageResendEvent();
    messageEvent.message = message;
    EventBus.getDefault().post(messageEvent);
  }

  /**
   * Publishes the text currently in nameView, even when setNameVisible has hidden it.
   */
  public void onNameClick(View v) {
    ChatItemNameClickEvent messageEvent = new ChatItemNameClickEvent();
    messageEvent.name = nameView.getText().toString();
    EventBus.getDefault().post(messageEvent);
  }

  /**
   * GONE collapses the row's space, unlike the INVISIBLE used for the avatar badge.
   */
  public void setTimeVisible(boolean showTime) {
    timeView.setVisibility(showTime ? View.VISIBLE : View.GONE);
  }

  public void setNameVisible(boolean showName) {
    nameView.setVisibility(showName ? View.VISIBLE : View.GONE);
  }
}
