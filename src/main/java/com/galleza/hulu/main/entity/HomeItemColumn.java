/*
 * Holds one column of the home own-columns section: its id, type, name, cover, publisher and a
 * list of ArticlesBean entries. getItemType always returns 4, so a multi-item adapter draws every
 * instance with the column layout. HomeColumnColumn holds these as its sub items.
 */
package com.galleza.hulu.main.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galleza.hulu.entity.account.SimplePublisher;
import com.galleza.hulu.entity.common.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * A column of the home "own columns" section: the column, its publisher and its latest articles.
 */
public class HomeItemColumn extends BaseBean implements MultiItemEntity {
    private String resourceId;
    private int resourceType;
    private String resourceName;
    private String coverImage;
    private SimplePublisher publisher;
    /**
     * Null until set; each entry carries only an id, a title and an update time.
     */
    private List<ArticlesBean> articles;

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

    public SimplePublisher getPublisher() {
        return publisher;
    }

    public void setPublisher(SimplePublisher publisher) {
        this.publisher = publisher;
    }

    public List<ArticlesBean> getArticles() {
        return articles;
    }

    public void setArticles(List<ArticlesBean> articles) {
        this.articles = articles;
    }

    /**
     * 栏目展示type
     */
    public final static int HOME_ITEM_COLUMN = 4;

    /**
     * The value must differ from the other item types in the same adapter, or two kinds of entry
     * would share a layout; the types shown here are 1, 4, 11, 1003 and 10002.
     */
    @Override
    public int getItemType() {
        return HOME_ITEM_COLUMN;
    }

    /**
     * An article of the column: id, title and when it was updated.
     */
    public static class ArticlesBean implements Serializable {
        /**
         * ArticlesBean is static, so it holds no reference to a HomeItemColumn, and it is
         * Serializable, so an entry can travel in an Intent or Bundle by itself.
         */
        private String articleId;
        private String title;
        /**
         * Kept as the text it was given; nothing here parses or formats it.
         */
        private String updateTime;

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
