// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2), written for this app: the LeanCloud
// service cannot be reached from here, so conversations and their messages are kept in memory in this
// process; a message sent in a conversation can be queried back, nothing arrives from other devices.
// AVIMTypedMessage: a message whose class carries a type code (@AVIMMessageType).
package com.avos.avoscloud.im.v2;

public class AVIMTypedMessage extends AVIMMessage {
    public int getMessageType() {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            AVIMMessageType type = c.getAnnotation(AVIMMessageType.class);
            if (type != null) {
                return type.type();
            }
        }
        return 0;
    }
}
