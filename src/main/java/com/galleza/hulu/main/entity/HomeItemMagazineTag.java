package com.galleza.hulu.main.entity;

import java.io.Serializable;

/**
 * A magazine category tag of the home page: the name and the magazine column it opens.
 */
public class HomeItemMagazineTag implements Serializable {
    private String tagName;
    /**
     * Together with resourceType this names the magazine column the tag opens.
     */
    private String resourceId;
    private int resourceType;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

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
}
