// Replacement for the LeanChat library (com.avoscloud.leanchatlib), written for this app from its
// callers in im/ and main/ui/msg, on the LeanCloud IM stand-in (com.avos.avoscloud.im.v2):
// events about the conversation list.
package com.avoscloud.leanchatlib.core;

public class ConversationEvents {
    public static class ConversationChangedEvent {
    }
}
