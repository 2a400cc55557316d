/*
 * Holds an audio item's article id, author, narration text, sequence index, original duration and
 * original size, on top of the common item fields Multimedia gets from SimpleItem.
 */
package com.galleza.hulu.entity.resource.multimedia;

/**
 * 音频实体
 */
public class Audio extends Multimedia {

    /***@type:{"即：文章id"*/
    private String articleId;
    /***@type:{"文章作者"*/
    private String author;
    /***@type:{"音频演播词"*/
    private String audioContent;
    /***@type:{"音频序号"*/
    private int index;
    /***@type:{"原音频时长"*/
    private int originalDuration;
    /***@type:{"原音频大小"*/
    private int originalSize;

    /**
     * Mirrors articleId in SimpleArticle and AudioDBItem, which both report it as their media id.
     */
    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAudioContent() {
        return audioContent;
    }

    public void setAudioContent(String audioContent) {
        this.audioContent = audioContent;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getOriginalDuration() {
        return originalDuration;
    }

    public void setOriginalDuration(int originalDuration) {
        this.originalDuration = originalDuration;
    }

    /**
     * As an int, the size tops out at 2147483647, so a larger value cannot be held.
     */
    public int getOriginalSize() {
        return originalSize;
    }

    public void setOriginalSize(int originalSize) {
        this.originalSize = originalSize;
    }
}
