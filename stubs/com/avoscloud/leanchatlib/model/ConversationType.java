// Replacement for the LeanChat library (com.avoscloud.leanchatlib), written for this app from its
// callers in im/ and main/ui/msg, on the LeanCloud IM stand-in (com.avos.avoscloud.im.v2):
// the kind of a conversation, kept in its "type" attribute.
package com.avoscloud.leanchatlib.model;

public enum ConversationType {
    Single(0), Group(1);

    public static final String TYPE_KEY = "type";

    private final int value;

    ConversationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
