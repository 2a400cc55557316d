// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2), written for this app: the LeanCloud
// service cannot be reached from here, so conversations and their messages are kept in memory in this
// process; a message sent in a conversation can be queried back, nothing arrives from other devices.
// AVIMMessageManager: the registered message types and handlers.
package com.avos.avoscloud.im.v2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AVIMMessageManager {
    private static final Map<Integer, Class<? extends AVIMTypedMessage>> TYPES =
            new HashMap<Integer, Class<? extends AVIMTypedMessage>>();
    private static final Map<Class<? extends AVIMMessage>, MessageHandler<?>> HANDLERS =
            new LinkedHashMap<Class<? extends AVIMMessage>, MessageHandler<?>>();

    public static void registerAVIMMessageType(Class<? extends AVIMTypedMessage> clazz) {
        AVIMMessageType type = clazz.getAnnotation(AVIMMessageType.class);
        if (type != null) {
            TYPES.put(type.type(), clazz);
        }
    }

    /**
     * Only stored here; the LeanCloud SDK calls these handlers for arriving messages.
     */
    public static void registerMessageHandler(Class<? extends AVIMMessage> clazz, MessageHandler<?> handler) {
        HANDLERS.put(clazz, handler);
    }
}
