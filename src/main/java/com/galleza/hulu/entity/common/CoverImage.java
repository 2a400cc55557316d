/*
 * Server image reference pairing an id with a URL. It inherits code and message from BaseBean.
 */
package com.galleza.hulu.entity.common;

/**
 * An uploaded image: its id on the server and its url.
 */
public class CoverImage extends BaseBean {
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Quotes both values for logging. A null id or url prints as 'null', so missing and literal
     * values look the same.
     */
    @Override
    public String toString() {
        return "CoverImage{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
