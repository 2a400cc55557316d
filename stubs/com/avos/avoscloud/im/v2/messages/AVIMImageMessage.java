// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2), written for this app: the LeanCloud
// service cannot be reached from here, so conversations and their messages are kept in memory in this
// process; a message sent in a conversation can be queried back, nothing arrives from other devices.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMMessageType;

import java.io.IOException;

@AVIMMessageType(type = -2)
public class AVIMImageMessage extends AVIMFileMessage {
    public AVIMImageMessage(String localPath) throws IOException {
        super(localPath);
    }
}
