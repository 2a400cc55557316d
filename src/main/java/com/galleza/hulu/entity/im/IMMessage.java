package com.galleza.hulu.entity.im;

/**
 * 用于解析的消息体 所有消息体都应继承此类
 */

public class IMMessage {

    //注解标记的消息类型
    private int messageType;

    public IMMessage() {
        initMessageType();
    }

    private void initMessageType() {
        // The lookup runs on the runtime class, so a subclass reads its own annotation rather than
        // the one on IMMessage. A class without the annotation is a text message.
        IMMessageType type = getClass().getAnnotation(IMMessageType.class);
        messageType = type == null ? IMMessageType.TEXT_MESSAGE_TYPE : type.type();
    }

    public int getMessageType() {
        return messageType;
    }
}
