/*
 * Data holder for one item inside a resource, such as an article or a voice. It carries the
 * display texts, cover and web address, the id, type and name of the parent resource, free and
 * like flags, and the publisher. The setters store values with no checks or conversion, so each
 * getter returns exactly what was last set, or null or 0 if nothing was set.
 */
package com.galleza.hulu.entity.resource;

import com.galleza.hulu.entity.account.SimplePublisher;
import com.galleza.hulu.entity.common.BaseBean;

/**
 * An item of a resource (an article, a voice): title, summary, cover, the resource it belongs to, free/like state and publisher.
 */
public class SimpleItem extends BaseBean {
    private String title;
    private String summary;
    /**
     * The parent resource is identified by copies of its id, type and name, not by a reference to
     * a resource object.
     */
    private String resourceId;
    private int resourceType;
    private String resourceName;
    private String coverImage;
    /**
     * The free and like states are int flags with no range enforced here; when unset they read as
     * 0.
     */
    private int isFree;
    private int isLike;
    private String webUrl;
    /**
     * The publisher is held by reference, since the setter assigns the object it is given, so
     * later changes to that object show through this item.
     */
    private SimplePublisher publisher;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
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

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public SimplePublisher getPublisher() {
        return publisher;
    }

    public void setPublisher(SimplePublisher publisher) {
        this.publisher = publisher;
    }
}
