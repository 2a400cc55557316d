// Stand-in for the UMeng share and sign-in SDK (com.umeng.socialize), written for this app: the UMeng
// service and the QQ / WeChat / Weibo apps behind it cannot be reached from here, so every sign-in and
// every share ends in an error reported to the listener; no user is ever made up.
// UMWeb: a link to share, with its title, description and thumbnail.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
