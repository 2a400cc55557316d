package com.galleza.hulu.entity.resource;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import java.util.List;

/**
 * A resource as a row of a resource list or grid: adds the hot/new marks and its latest articles.
 * Its row type in a list is its resource type.
 */
public class ResourceItem extends SimpleResource implements MultiItemEntity {
    private int isHot;
    private int isNew;
    /**
     * Null until set.
     */
    private List<SimpleArticle> articles;

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public List<SimpleArticle> getArticles() {
        return articles;
    }

    public void setArticles(List<SimpleArticle> articles) {
        this.articles = articles;
    }

    @Override
    public int getItemType() {
        // The row type is the resource type from SimpleResource, so each new resource type value
        // becomes a new row type in a multi-item adapter.
        return getResourceType();
    }
}
