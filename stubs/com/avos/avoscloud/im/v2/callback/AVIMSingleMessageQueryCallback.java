// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2), written for this app: the LeanCloud
// service cannot be reached from here, so conversations and their messages are kept in memory in this
// process; a message sent in a conversation can be queried back, nothing arrives from other devices.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;

public abstract class AVIMSingleMessageQueryCallback {
    public abstract void done(AVIMMessage message, AVIMException e);
}
