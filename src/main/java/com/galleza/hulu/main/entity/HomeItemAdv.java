package com.galleza.hulu.main.entity;

import java.io.Serializable;

/**
 * A home banner ad: its image and the link it opens.
 */
public class HomeItemAdv implements Serializable {
    private String coverImage;
    /**
     * The link to open on tap, kept as the string received, without parsing.
     */
    private String appUrl;

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
