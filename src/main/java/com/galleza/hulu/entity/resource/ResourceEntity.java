/*
 * Adds to ResourceInfo the paid and free article lists and the store state of a resource.
 * isAddStore and onSale are int flags whose only value named in the comments is 1, and their
 * setters accept any int without checking.
 */
package com.galleza.hulu.entity.resource;

import com.galleza.hulu.entity.resource.article.SimpleArticle;

import java.util.List;

public class ResourceEntity extends ResourceInfo {
    /**
     * 资源内的周刊
     */
    //免费文章
    private List<SimpleArticle> freeArticles;
    //付费文章
    private List<SimpleArticle> articles;

    /**
     * 资源收藏信息
     */
    private int isAddStore;    //是否收藏,1代表已经收藏，否则是未收藏
    /**
     * Stored apart from isAddStore, and the setters do not keep the two in step.
     */
    private String storeResourceId;    //如果没有收藏，则为空
    private int onSale;        //是否是销售，1代表是销售

    public List<SimpleArticle> getArticles() {
        return articles;
    }

    public void setArticles(List<SimpleArticle> articles) {
        this.articles = articles;
    }


    public List<SimpleArticle> getFreeArticles() {
        return freeArticles;
    }

    public void setFreeArticles(List<SimpleArticle> freeArticles) {
        this.freeArticles = freeArticles;
    }


    public int getIsAddStore() {
        return isAddStore;
    }

    public void setIsAddStore(int isAddStore) {
        this.isAddStore = isAddStore;
    }

    public int getOnSale() {
        return onSale;
    }

    public void setOnSale(int onSale) {
        this.onSale = onSale;
    }

    public String getStoreResourceId() {
        return storeResourceId;
    }

    public void setStoreResourceId(String storeResourceId) {
        this.storeResourceId = storeResourceId;
    }
}
