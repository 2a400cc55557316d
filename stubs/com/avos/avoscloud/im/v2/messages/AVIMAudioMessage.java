// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2), written for this app: the LeanCloud
// service cannot be reached from here, so conversations and their messages are kept in memory in this
// process; a message sent in a conversation can be queried back, nothing arrives from other devices.
// AVIMAudioMessage: a recorded sound; its duration (seconds) is read from the file.
package com.avos.avoscloud.im.v2.messages;

import android.media.MediaMetadataRetriever;

import com.avos.avoscloud.im.v2.AVIMMessageType;

import java.io.IOException;

@AVIMMessageType(type = -3)
public class AVIMAudioMessage extends AVIMFileMessage {
    private double duration;

    public AVIMAudioMessage(String localPath) throws IOException {
        super(localPath);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(localPath);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (millis != null) {
                duration = Long.parseLong(millis) / 1000.0;
            }
        } catch (RuntimeException e) {
            duration = 0;
        } finally {
            retriever.release();
        }
    }

    public double getDuration() {
        return duration;
    }
}
