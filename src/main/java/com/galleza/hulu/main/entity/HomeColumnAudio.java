/*
 * Holds one audio column for the home list: the column's id, name, type and cover, plus its
 * articles. It reports the fixed item type 10002, so a multi-item adapter picks the audio layout
 * for it.
 */
package com.galleza.hulu.main.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galleza.hulu.entity.common.BaseBean;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import java.util.List;

/**
 * The home audio column: the column resource and its latest audio articles.
 */
public class HomeColumnAudio extends BaseBean implements MultiItemEntity {
    private String resourceId;
    private String resourceName;
    private int resourceType;
    private String coverImage;
    /**
     * Stays null until setArticles is called, so callers must check it before iterating.
     */
    private List<SimpleArticle> articles;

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

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public List<SimpleArticle> getArticles() {
        return articles;
    }

    public void setArticles(List<SimpleArticle> articles) {
        this.articles = articles;
    }

    /**
     * 音频栏目展示type
     */
    public final static int HOME_COLUMN_AUDIO = 10002;

    @Override
    public int getItemType() {
        // Returned for every instance whatever its fields hold; resourceType is a separate field
        // and does not affect the view type.
        return HOME_COLUMN_AUDIO;
    }
}
