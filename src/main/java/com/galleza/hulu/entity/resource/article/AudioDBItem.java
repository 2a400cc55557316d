/*
 * Stores one article's audio as a database model: text metadata, audio address, cover, original
 * duration and size, download state, local file path, play progress and owning resource.
 * Implementing MediaItemInfo lets the same object be handed to the audio library. The media
 * getters map onto the stored fields, and artist, album, genre and custom string are returned as
 * null. The media source prefers the local path once it is set and otherwise falls back to the
 * audio address, so setting path after a download changes the returned source with no other
 * change.
 */
package com.galleza.hulu.entity.resource.article;

import android.text.TextUtils;

import com.quavevex.audio.metadata.MediaItemInfo;
import com.galleza.hulu.entity.common.BaseBean;

/**
 * 音频资源数据库模型
 */
public class AudioDBItem extends BaseBean implements MediaItemInfo {

    //未下载
    public static final int STATE_NO_DOWNLOAD = 0;
    //下载完
    public static final int STATE_DOWNLOAD_ED = 1;
    //下载中
    public static final int STATE_DOWNLOAD_ING = 2;

    private String articleId;

    private String title;
    private String author;
    private String summary;
    private String audio;

    private String audioImage;
    private int originalDuration;
    private int originalSize;

    /**
     * Meant to hold one of the STATE_ constants above. The setter does not check the value, so any
     * int is stored as given.
     */
    private int downloadState;

    /**
     * Local file path. When it is null or empty, getMediaSource returns audio instead.
     */
    private String path;

    // 播放进度
    private int playProgress;

    //资源
    private String resourceName;
    private String resourceId;
    private int resourceType;

    /**
     * Arguments follow field declaration order across fourteen parameters of repeated String and
     * int types. Swapping two same-typed arguments still compiles, so keep the order exact.
     */
    public AudioDBItem(String articleId, String title, String author, String summary, String audio, String audioImage, int originalDuration, int originalSize, int downloadState, String path, int playProgress, String resourceName, String resourceId, int resourceType) {
        this.articleId = articleId;
        this.title = title;
        this.author = author;
        this.summary = summary;
        this.audio = audio;
        this.audioImage = audioImage;
        this.originalDuration = originalDuration;
        this.originalSize = originalSize;
        this.downloadState = downloadState;
        this.path = path;
        this.playProgress = playProgress;
        this.resourceName = resourceName;
        this.resourceId = resourceId;
        this.resourceType = resourceType;
    }

    /**
     * Leaves every String null and every int zero, so downloadState starts equal to
     * STATE_NO_DOWNLOAD and playProgress at zero.
     */
    public AudioDBItem() {

    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAudioImage() {
        return audioImage;
    }

    public void setAudioImage(String audioImage) {
        this.audioImage = audioImage;
    }

    public int getOriginalDuration() {
        return originalDuration;
    }

    public void setOriginalDuration(int originalDuration) {
        this.originalDuration = originalDuration;
    }

    public int getOriginalSize() {
        return originalSize;
    }

    public void setOriginalSize(int originalSize) {
        this.originalSize = originalSize;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }


    /**
     * The article id doubles as the media id, so two rows for the same article report the same id.
     */
    @Override
    public String getMediaId() {
        return getArticleId();
    }

    @Override
    public String getMediaTitle() {
        return getTitle();
    }

    @Override
    public String getMediaArtist() {
        return null;
    }

    @Override
    public String getMediaAlbum() {
        return null;
    }

    @Override
    public String getMediaGenre() {
        return null;
    }

    @Override
    public String getCustomStr() {
        return null;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. For example, a path of "" with audio set returns
     * audio, while any non-empty path wins without checking that the file exists.
     */
    @Override
    public String getMediaSource() {
        return TextUtils.isEmpty(getPath()) ? getAudio() : getPath();
    }

    /**
     * Returns the stored original duration unchanged. Its unit is whatever was supplied, since no
     * conversion happens here.
     */
    @Override
    public int getMediaDuration() {
        return getOriginalDuration();
    }

    @Override
    public String getMediaCover() {
        return getAudioImage();
    }
}
