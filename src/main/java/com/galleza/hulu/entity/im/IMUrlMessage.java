/*
 * Carries a link message made of a title, a description, a cover image and an app address, tagged
 * HULU_URL_TYPE, so the IMMessage constructor sets its message type to 2.
 */
package com.galleza.hulu.entity.im;

import java.io.Serializable;

/**
 * hulu 网址消息体
 */
@IMMessageType(type = IMMessageType.HULU_URL_TYPE)
public class IMUrlMessage extends IMMessage implements Serializable {
    /**
     * 标题
     */
    private String title;
    /**
     * 内容简介
     */
    private String describe;
    /**
     * 封面地址
     */
    private String coverImage;
    /**
     * hulu 官网地址
     */
    private String appUrl;

    /**
     * Both constructors run the IMMessage no-arg constructor first, so the type is fixed before
     * any field is set.
     */
    public IMUrlMessage(String title, String describe, String coverImage, String appUrl) {
        this.title = title;
        this.describe = describe;
        this.coverImage = coverImage;
        this.appUrl = appUrl;
    }

    /**
     * IMMessage is not Serializable, so Java serialization skips messageType, and deserialization
     * reruns the IMMessage constructor, which reads the annotation again.
     */
    public IMUrlMessage() {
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
