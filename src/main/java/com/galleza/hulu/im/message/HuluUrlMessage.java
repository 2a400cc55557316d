/*
 * LeanCloud typed IM message for a web page card: title, description, cover and the page address.
 * The type annotation registers it under its own numeric type, and the field annotations fix the
 * keys used in the message content.
 */
package com.galleza.hulu.im.message;

import com.avos.avoscloud.im.v2.AVIMMessageField;
import com.avos.avoscloud.im.v2.AVIMMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.galleza.hulu.entity.im.IMMessageType;

/**
 * LeanCloud message of type 2: a web page card with title, description, cover and the page
 * address. Sent for an IMUrlMessage (see MessageConverter).
 */
@AVIMMessageType(type = IMMessageType.HULU_URL_TYPE)
public class HuluUrlMessage extends AVIMTypedMessage {
    @AVIMMessageField(name = "title")
    private String title;
    @AVIMMessageField(name = "describe")
    private String describe;
    @AVIMMessageField(name = "coverImage")
    private String coverImage;
    /**
     * The page address is sent under the key appUrl; receivers read it by that key, whatever the
     * Java field is called.
     */
    @AVIMMessageField(name = "appUrl")
    private String appUrl;

    /**
     * The SDK needs a public no-argument constructor to create instances reflectively for incoming
     * messages of this type.
     */
    public HuluUrlMessage() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
