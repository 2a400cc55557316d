// Replacement for the LeanChat library (com.avoscloud.leanchatlib), written for this app from its
// callers in im/ and main/ui/msg, on the LeanCloud IM stand-in (com.avos.avoscloud.im.v2):
// asks to send a failed message again.
package com.avoscloud.leanchatlib.event;

import com.avos.avoscloud.im.v2.AVIMMessage;

public class ImTypeMessageResendEvent {
    public AVIMMessage message;
}
