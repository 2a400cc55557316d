// Replacement for the LeanChat library (com.avoscloud.leanchatlib), written for this app from its
// callers in im/ and main/ui/msg, on the LeanCloud IM stand-in (com.avos.avoscloud.im.v2):
// an action of the chat input bar (pick an image, take a photo, ...), tagged with the
// conversation id the bar was given.
package com.avoscloud.leanchatlib.event;

public class InputBottomBarEvent {
    public static final int INPUTBOTTOMBAR_IMAGE_ACTION = 0;
    public static final int INPUTBOTTOMBAR_CAMERA_ACTION = 1;
    public static final int INPUTBOTTOMBAR_LOCATION_ACTION = 2;
    public static final int INPUTBOTTOMBAR_SEND_TEXT_ACTION = 3;
    public static final int INPUTBOTTOMBAR_SEND_AUDIO_ACTION = 4;

    public int eventAction;
    public Object tag;

    public InputBottomBarEvent(int action, Object tag) {
        this.eventAction = action;
        this.tag = tag;
    }
}
