// Replacement for the LeanChat library (com.avoscloud.leanchatlib), written for this app from its
// callers in im/ and main/ui/msg, on the LeanCloud IM stand-in (com.avos.avoscloud.im.v2):
// asks for a location to send, from the chat input bar.
package com.avoscloud.leanchatlib.event;

public class InputBottomBarLocationEvent extends InputBottomBarEvent {
    public InputBottomBarLocationEvent(int action, Object tag) {
        super(action, tag);
    }
}
