// Replacement for the LeanChat library (com.avoscloud.leanchatlib), written for this app from its
// callers in im/ and main/ui/msg, on the LeanCloud IM stand-in (com.avos.avoscloud.im.v2):
// the sender name of a chat row was tapped.
package com.avoscloud.leanchatlib.event;

public class ChatItemNameClickEvent {
    public String name;
}
