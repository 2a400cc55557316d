/*
 * Minimal store reference with an id, a name and an image. It is the element type of DetailUser's
 * stores list, and it is Serializable through BaseBean.
 */
package com.galleza.hulu.entity.account;

import com.galleza.hulu.entity.common.BaseBean;

/**
 * A store owned by the current user: id, name and image.
 */
public class SimpleStore extends BaseBean {
    /**
     * Uses the same field names as the first fields of DetailStore.
     */
    private String resourceId;
    private String resourceName;
    private String displayImage;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getDisplayImage() {
        return displayImage;
    }

    public void setDisplayImage(String displayImage) {
        this.displayImage = displayImage;
    }
}
