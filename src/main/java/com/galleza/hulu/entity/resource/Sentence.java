/*
 * Plain data holder for a quoted sentence card: its text as title and summary, the name and
 * address of its source, and its like data. It has no logic beyond getters and setters.
 * Implementing Serializable lets it go through Java serialization, for example as the value of
 * CacheManager.put.
 */
package com.galleza.hulu.entity.resource;

import java.io.Serializable;

/**
 * A sentence card: the text, where it comes from, and its likes.
 */
public class Sentence implements Serializable {
    private String title;
    private String summary;
    private String sourceName;
    private String sourceUrl;
    /**
     * The like count is stored exactly as set, with no check.
     */
    private int likesCount;
    /**
     * The like state is an int, not a boolean, and no value range is enforced here.
     */
    private int isLike;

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

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }
}
