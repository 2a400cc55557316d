/*
 * Builds the one-line preview text for a chat message and tells whether a typed message came from
 * the signed-in user. Text messages are rendered with emotion images, the media and location types
 * map to fixed bracketed labels, and entity and URL messages show their title. Untyped messages
 * fall back to their raw content.
 */
package com.galleza.hulu.im.util;

import android.content.Context;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avoscloud.leanchatlib.core.ChatManager;
import com.avoscloud.leanchatlib.utils.Utils;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.galleza.hulu.im.message.HULUEntityMessage;
import com.galleza.hulu.im.message.HuluUrlMessage;
import com.galleza.hulu.lib.utils.DimenUtil;

public class MessageFormatter extends Utils {

  public static CharSequence getMessageSummary(Context context, AVIMMessage message, String messageSender) {
    if (message instanceof AVIMTypedMessage) {
      switch (((AVIMTypedMessage) message).getMessageType()) {
        // text message
        case -1:
          // Emotion codes in the text are replaced by images 16 dp square, converted to pixels.
          return com.avoscloud.leanchatlib.core.EmotionHelper.replace(context, ((AVIMTextMessage) message).getText(),
              new ImageSize(DimenUtil.dpToPx(16), DimenUtil.dpToPx(16)));
        case -2:
          return "[图片]";
        case -3:
          return "[语音]";
        case -5:
          return "[位置]";
        case -4:
          return "[视频]";
        // entity message
        case 1:
          return ((HULUEntityMessage) message).getTitle();
        // url message
        case 2:
          return ((HuluUrlMessage) message).getTitle();
        // Any type code without a case gets a fixed fallback label.
        default:
          return "[未知]";
      }
    } else {
      return message.getContent();
    }
  }

  public static boolean isFromSelf(AVIMTypedMessage tMsg) {
    String currentUserId = ChatManager.getInstance().getSelfId();
    // Returns false when the sender is null; otherwise it compares the sender with ChatManager's
    // self id.
    return (tMsg.getFrom() != null && tMsg.getFrom().equals(currentUserId)) ? true : false;
  }
}
