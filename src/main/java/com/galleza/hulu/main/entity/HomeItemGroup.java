/*
 * Holds one cover story of the home groups section: the resource's id, type, name, cover image and
 * intro text. It does not implement MultiItemEntity, so it carries no view type of its own.
 */
package com.galleza.hulu.main.entity;

import com.galleza.hulu.entity.common.BaseBean;

/**
 * A cover story of the home groups section.
 */
public class HomeItemGroup extends BaseBean {
    private String resourceId;
    private int resourceType;
    private String resourceName;
    private String coverImage;
    /**
     * The intro is kept as given; no trimming or length limit is applied here.
     */
    private String intro;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
