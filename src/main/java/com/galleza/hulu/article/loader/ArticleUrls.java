package com.galleza.hulu.article.loader;

import com.galleza.hulu.common.HuluApp;

/**
 * Web address of one article on the app's server: the page the reader loads and the link that is
 * shared. The article-level sibling of LinkUtils.buildResourceUrl.
 */
public class ArticleUrls {

    public static String buildUrl(String articleId, String resourceId, int resourceType) {
        // A null resourceId is sent as an empty value, e.g. host +
        // "/read/7?resourceId=&resourceType=3".
        return HuluApp.getMainHost() + "/read/" + articleId + "?resourceId=" + (resourceId == null ? "" : resourceId)
                + "&resourceType=" + resourceType;
    }
}
