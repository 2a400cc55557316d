/*
 * Adds an owning resource entity to the simple article record and derives a header image from that
 * resource's publisher.
 */
package com.galleza.hulu.entity.resource.article;

import com.galleza.hulu.entity.account.SimplePublisher;
import com.galleza.hulu.entity.resource.ResourceEntity;

public class Article extends SimpleArticle {
    private ResourceEntity resource;

    public ResourceEntity getResource() {
        return resource;
    }

    public void setResource(ResourceEntity resource) {
        this.resource = resource;
    }

    /**
     * Walks from resource to publisher. It returns null instead of throwing when either one is
     * unset.
     */
    public String getResourceHeader() {
        if (resource != null) {
            SimplePublisher publisher = resource.getPublisher();
            if (publisher != null) {
                return publisher.getDisplayImage();
            }
        }
        return null;
    }
}
