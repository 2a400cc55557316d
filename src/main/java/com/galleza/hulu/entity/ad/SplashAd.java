package com.galleza.hulu.entity.ad;

import java.io.Serializable;

/**
 * The splash screen ad: its image, the link it opens, and the path of the downloaded image (kept on this device).
 */
public class SplashAd implements Serializable {
    /**
     * coverImage is the image to fetch and coverPath is the file already on this device. Being
     * Serializable, the ad and its path can be saved and read back together.
     */
    private String coverImage;
    private String appUrl;
    private String coverPath;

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

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
}
