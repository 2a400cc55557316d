// Replacement for the LeanChat library (com.avoscloud.leanchatlib), written for this app from its
// callers in im/ and main/ui/msg, on the LeanCloud IM stand-in (com.avos.avoscloud.im.v2):
// text to send, from the chat input bar.
package com.avoscloud.leanchatlib.event;

public class InputBottomBarTextEvent extends InputBottomBarEvent {
    public String sendContent;

    public InputBottomBarTextEvent(int action, String content, Object tag) {
        super(action, tag);
        this.sendContent = content;
    }
}
