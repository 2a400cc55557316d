/*
 * Describes one article as a playable item: identifiers, creator, author, narration text, audio
 * address, original duration and size, plus an update time and a duration string for display. Its
 * MediaItemInfo getters draw on these fields and on the inherited title, summary and cover image,
 * so an article can be passed directly to the audio library. Unlike the stored audio row, the
 * media source here is always the audio field, with no local-file fallback.
 */
package com.galleza.hulu.entity.resource.article;

import com.quavevex.audio.metadata.MediaItemInfo;
import com.galleza.hulu.entity.account.SimpleUser;
import com.galleza.hulu.entity.resource.SimpleItem;

/**
 * 一篇文章唯一实体---相当于歌名
 */
public class SimpleArticle extends SimpleItem implements MediaItemInfo {

    //文章序号
    private int index;
    private String id;

    /**
     * Kept separate from id. getMediaId reads this value, not id.
     */
    private String articleId;
    //用户
    private SimpleUser creator;

    private String author;

    private String audioContent;

    //定义音频路径
    private String audio;

    private int originalDuration;

    private int originalSize;

    private String updateTime;
    /**
     * Text form used by getCustomStr. getMediaDuration reads the numeric originalDuration instead.
     */
    private String duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public SimpleUser getCreator() {
        return creator;
    }

    public void setCreator(SimpleUser creator) {
        this.creator = creator;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAudioContent() {
        return audioContent;
    }

    public void setAudioContent(String audioContent) {
        this.audioContent = audioContent;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }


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

    /**
     * Reuses the inherited summary as the album value.
     */
    @Override
    public String getMediaAlbum() {
        return getSummary();
    }

    @Override
    public String getMediaGenre() {
        return null;
    }

    /**
     * Plain string concatenation. A null updateTime or duration shows up as the text "null". For
     * example, "yesterday" and "5:30" give "yesterday 时长5:30", with the leading space coming from
     * the literal.
     */
    @Override
    public String getCustomStr() {
        return getUpdateTime() + " 时长" + getDuration();
    }

    @Override
    public String getMediaSource() {
        return getAudio();
    }

    @Override
    public int getMediaDuration() {
        return getOriginalDuration();
    }

    @Override
    public String getMediaCover() {
        return getCoverImage();
    }
}
