/*
 * Extends SimpleResource with magazine data: an id, a title, a visit count, favourite and
 * subscription flags held as ints, and two article lists that the comments below split into paid
 * and free. All fields are filled through setters, and the list getters return null until their
 * lists are set.
 */
package com.galleza.hulu.entity.resource;

import com.galleza.hulu.entity.resource.article.SimpleArticle;

import java.util.List;

public class MagazineResource extends SimpleResource {
    /**
     * 杂质信息
     */
    private String magazineId;
    /**
     * visitCount defaults to 0, and its setter accepts any int without a bound check.
     */
    private int visitCount;
    private String title;
    /**
     * isFavorite and isSubscribe are plain ints with no constants defined here; both default to 0.
     */
    private int isFavorite;
    private int isSubscribe;

    /**
     * 付费文章
     */
    private List<SimpleArticle> articles;

    /**
     * 免费文章
     */
    private List<SimpleArticle> freeArticles;



    public List<SimpleArticle> getFreeArticles() {
        return freeArticles;
    }

    public void setFreeArticles(List<SimpleArticle> freeArticles) {
        this.freeArticles = freeArticles;
    }

    public List<SimpleArticle> getArticles() {
        return articles;
    }

    public void setArticles(List<SimpleArticle> articles) {
        this.articles = articles;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMagazineId() {
        return magazineId;
    }

    public void setMagazineId(String magazineId) {
        this.magazineId = magazineId;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }
}
