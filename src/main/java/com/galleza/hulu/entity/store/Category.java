/*
 * Serializable data holder for a store category that pairs an id with a display name, using the
 * resourceId and resourceName field names with plain accessors.
 */
package com.galleza.hulu.entity.store;

import java.io.Serializable;

/**
 * A store category (label): id and name.
 */
public class Category implements Serializable {
    private String resourceId;
    private String resourceName;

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
}
