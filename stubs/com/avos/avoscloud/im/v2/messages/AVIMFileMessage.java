// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2), written for this app: the LeanCloud
// service cannot be reached from here, so conversations and their messages are kept in memory in this
// process; a message sent in a conversation can be queried back, nothing arrives from other devices.
// AVIMFileMessage: a message carrying a local file; with no upload service its file URL is the
// file's own URI.
package com.avos.avoscloud.im.v2.messages;

import android.net.Uri;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AVIMFileMessage extends AVIMTypedMessage {
    private final String localFilePath;

    public AVIMFileMessage(String localPath) throws IOException {
        if (localPath == null || !new File(localPath).isFile()) {
            throw new FileNotFoundException(localPath);
        }
        this.localFilePath = localPath;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getFileUrl() {
        return Uri.fromFile(new File(localFilePath)).toString();
    }
}
