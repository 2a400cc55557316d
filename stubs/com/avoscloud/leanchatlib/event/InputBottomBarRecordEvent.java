// Replacement for the LeanChat library (com.avoscloud.leanchatlib), written for this app from its
// callers in im/ and main/ui/msg, on the LeanCloud IM stand-in (com.avos.avoscloud.im.v2):
// a recorded sound to send, from the chat input bar.
package com.avoscloud.leanchatlib.event;

public class InputBottomBarRecordEvent extends InputBottomBarEvent {
    public String audioPath;

    public InputBottomBarRecordEvent(int action, String path, Object tag) {
        super(action, tag);
        this.audioPath = path;
    }
}
