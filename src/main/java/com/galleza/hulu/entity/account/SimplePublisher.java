/*
 * Compact store card that implements Serializable directly instead of extending BaseBean, so it
 * carries no code or message. It is keyed by storeId and storeName, unlike the resourceId and
 * resourceName fields of SimpleStore and DetailStore.
 */
package com.galleza.hulu.entity.account;

import java.io.Serializable;

/**
 * A store (publisher) as lists and cards show it.
 */
public class SimplePublisher implements Serializable {
    private String storeId;
    private String storeName;
    private String displayImage;
    private String intro;
    /**
     * The follow state is an int, like the isFollow fields on SimpleUser and DetailStore.
     */
    private int isFollow;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getDisplayImage() {
        return displayImage;
    }

    public void setDisplayImage(String displayImage) {
        this.displayImage = displayImage;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}
