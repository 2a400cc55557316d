// Replacement for the LeanChat library (com.avoscloud.leanchatlib), written for this app from its
// callers in im/ and main/ui/msg, on the LeanCloud IM stand-in (com.avos.avoscloud.im.v2):
// asks the conversation list to reload.
package com.avoscloud.leanchatlib.event;

public class ConversationRefreshEvent {
}
