// Replacement for the LeanChat library (com.avoscloud.leanchatlib), written for this app from its
// callers in im/ and main/ui/msg, on the LeanCloud IM stand-in (com.avos.avoscloud.im.v2):
// a location message was tapped.
package com.avoscloud.leanchatlib.event;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class LocationItemClickEvent {
    public AVIMTypedMessage message;
}
