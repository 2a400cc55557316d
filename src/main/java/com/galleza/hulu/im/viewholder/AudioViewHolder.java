package com.galleza.hulu.im.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avoscloud.leanchatlib.utils.DownloadUtils;
import com.avoscloud.leanchatlib.utils.PathUtils;
import com.avoscloud.leanchatlib.view.PlayButton;
import com.galleza.hulu.R;

public class AudioViewHolder extends ChatViewHolder {
  protected PlayButton playButton;
  protected TextView durationView;

  public AudioViewHolder(Context contexts, ViewGroup parent, boolean isLeft) {
    super(contexts, parent, isLeft);
  }

  /**
   * initViews is called in ChatViewHolder's constructor
   */
  @Override
  public void initViews() {
    super.initViews();

    // Both audio layouts use the same button and duration ids, so one lookup after the branch
    // serves either side.
    if (isLeft) {
      contentLayout.addView(View.inflate(getContext(), R.layout.lc_chat_item_left_audio_layout, null));
    } else {
      contentLayout.addView(View.inflate(getContext(), R.layout.lc_chat_item_right_audio_layout, null));
    }
    playButton = (PlayButton) itemView.findViewById(R.id.chat_item_audio_play_btn);
    durationView = (TextView) itemView.findViewById(R.id.chat_item_audio_duration_view);
  }

  /**
   * bindMessage is called in MessageAdapter's onBindViewHolder method.
   */
  @Override
  public void bindMessage(Object message) {
    super.bindMessage(message);

    if (message instanceof AVIMAudioMessage) {
      AVIMAudioMessage audioMessage = (AVIMAudioMessage) message;
      // Rounded to whole seconds with a trailing double quote. For example, a duration of 3.6
      // shows 4".
      durationView.setText(String.format("%.0f\"", audioMessage.getDuration()));
      String path = audioMessage.getLocalFilePath();
      // A message with a local file plays from that path. Otherwise the button gets the path
      // derived from the message id, and the file URL is passed to downloadFileIfNotExists with that same path.
      if (!TextUtils.isEmpty(path)) {
        playButton.setPath(path);
      } else {
        path = PathUtils.getChatFilePath(getContext(), audioMessage.getMessageId());
        playButton.setPath(path);
        DownloadUtils.downloadFileIfNotExists(audioMessage.getFileUrl(), path);
      }
    }
  }
}
