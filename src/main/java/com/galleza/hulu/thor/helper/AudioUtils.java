/*
 * Static helpers for article audio. One builds the download URL from the main host, the "/audio/"
 * segment, the audio id and the user's signed access key. One copies an article's fields, plus the
 * resource package's id, name and type, into an AudioDBItem record. One maps a URL to a local file
 * path under the FileDownloader library's default save root.
 */
package com.galleza.hulu.thor.helper;

import android.text.TextUtils;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.entity.resource.article.AudioDBItem;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.md5jni.SignTool;

public class AudioUtils {

    private static final String AUDIO_PATH = "/audio/";


    /**
     * 获取音频下载URL
     * @param audioId 音频ID
     * @return
     */
    public static String getAudioUrl(String audioId) {

        // The signed auth value is read from UserManager on every call, so the URL carries the key
        // of the user current when it is built.
        return HuluApp.getMainHost() + AUDIO_PATH + audioId + "?accesskey=" + UserManager.getInstance().getSignedAuth();
    }


    /**
     * 合成一个音频数据记录
     * @param article
     * @param resourceId 阅读包ID
     * @param resourceName 阅读包名称
     * @param resourceType 阅读包类型
     * @return
     */
    public static AudioDBItem createAudioItem(SimpleArticle article, String resourceId, String resourceName, int resourceType){
        AudioDBItem item = new AudioDBItem();
        item.setArticleId(article.getArticleId());
        item.setAudio(article.getAudio());
        item.setResourceId(resourceId);
        item.setResourceType(resourceType);
        item.setResourceName(resourceName);
        item.setTitle(article.getTitle());
        item.setSummary(article.getSummary());
        item.setOriginalSize(article.getOriginalSize());
        item.setOriginalDuration(article.getOriginalDuration());
        item.setAudioImage(article.getCoverImage());
        item.setAuthor(article.getAuthor());
        // The stored path is not derived from the audio URL; it is the value SignTool.sign
        // computes from the application context and the article id.
        item.setPath(SignTool.sign(HuluApp.getContext(), article.getArticleId()));
        return item;
    }

    /**
     * 获取缓存路径
     * @param url
     * @return
     */
    public static String getCachedPath(String url) {
        // TextUtils.isEmpty covers both null and "", and either gives null instead of a path, so
        // callers must check the result.
        if (TextUtils.isEmpty(url)){
            return null;
        }

        // The path is placed under the download library's default root and named from the URL by
        // the library's own generateFilePath.
        return FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), url);
    }
}
