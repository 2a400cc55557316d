/*
 * Plain text chat message, registered under TEXT_MESSAGE_TYPE through its annotation.
 */
package com.galleza.hulu.entity.im;

import java.io.Serializable;

/**
 * hulu 文本消息体
 */
@IMMessageType(type = IMMessageType.TEXT_MESSAGE_TYPE)
public class IMTextMessage extends IMMessage implements Serializable {
    private String text;

    /**
     * The only constructor takes the text. A null or empty value is stored unchanged.
     */
    public IMTextMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
