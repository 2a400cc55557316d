// Replacement for the LeanChat library (com.avoscloud.leanchatlib), written for this app from its
// callers in im/ and main/ui/msg, on the LeanCloud IM stand-in (com.avos.avoscloud.im.v2):
// posted when the chat client opens or closes.
package com.avoscloud.leanchatlib.event;

public class ClientStateEvent {
    public boolean connected;

    public ClientStateEvent(boolean connected) {
        this.connected = connected;
    }
}
