/*
 * A search result item that adds a resource-list id and its own resource type to SimpleItem.
 */
package com.galleza.hulu.entity.resource.search;

import com.galleza.hulu.entity.resource.SimpleItem;

public class SearchArticle extends SimpleItem {

    private String resourceListId;
    private int resourceType;

    public String getResourceListId() {
        return resourceListId;
    }

    public void setResourceListId(String resourceListId) {
        this.resourceListId = resourceListId;
    }

    /**
     * Both overrides keep the type in this class's field, bypassing the inherited implementation.
     */
    @Override
    public int getResourceType() {
        return resourceType;
    }

    @Override
    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }
}
