/*
 * Turns an article's audio text into segments by deleting every "<p>" tag and splitting at each
 * "</p>"; a null article gives null.
 */
package com.galleza.hulu.thor.helper;

import com.galleza.hulu.entity.resource.article.SimpleArticle;

public class ArticleTextSplitter {

    /**
     * 从article中分离出音频分段内容
     * @param article
     * @return
     */
    public static String[] splitAudioContent(SimpleArticle article) {
        if (article == null){
            return null;
        }
        return article.getAudioContent().replace("<p>", "").split("</p>");
    }
}
