package com.galleza.hulu.entity.resource.article;

/**
 * An article re-posted into a feed: the article and the source it was taken from.
 */
public class TransmitArticle extends SimpleArticle {
    /**
     * These describe the source the article was taken from, apart from the fields inherited from
     * SimpleArticle.
     */
    private String sourceName;
    private String sourceIcon;

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceIcon() {
        return sourceIcon;
    }

    public void setSourceIcon(String sourceIcon) {
        this.sourceIcon = sourceIcon;
    }
}
