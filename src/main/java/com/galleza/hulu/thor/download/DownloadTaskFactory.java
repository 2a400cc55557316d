package com.galleza.hulu.thor.download;

import com.galleza.hulu.download.DownloadManager;
import com.galleza.hulu.entity.resource.article.AudioDBItem;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.thor.helper.AudioUtils;

/**
 * Download items of course articles and the audio source the player uses for an article.
 */
public class DownloadTaskFactory {

    /**
     * The download item of an article of the given resource, for DownloadManager.startDownload.
     */
    public static AudioDBItem create(SimpleArticle article, String resourceId, String resourceName) {
        // The resource type is taken from the article itself.
        return AudioUtils.createAudioItem(article, resourceId, resourceName, article.getResourceType());
    }

    /**
     * The downloaded file when the article's audio is offline, else the server's audio URL.
     */
    public static String getSource(String articleId) {
        // A null path means the article is not downloaded, and the audio URL is used instead.
        String path = DownloadManager.getInstance().getDownloadedPath(articleId);
        return path != null ? path : AudioUtils.getAudioUrl(articleId);
    }
}
