/*
 * Data holder for a resource such as a magazine, folder or column. It holds identification (id,
 * numeric type, name), display texts (subtitle, intro, note), two cover addresses, a price, and
 * the current user's buy, like and subscribe flags. It also carries a web address and the author
 * and publisher objects. There is no logic beyond plain accessors, so every value comes back
 * exactly as it was set.
 */
package com.galleza.hulu.entity.resource;

import com.galleza.hulu.entity.account.SimplePublisher;
import com.galleza.hulu.entity.account.SimpleUser;
import com.galleza.hulu.entity.common.BaseBean;

/**
 * A resource (magazine, folder, column, cover, voice): id, type, name, texts, cover, price, the current user's buy/like/subscribe state, author and publisher.
 */
public class SimpleResource extends BaseBean {
    private String resourceId;
    /**
     * The type is a plain int; this class defines no constants for its values and does not check
     * them.
     */
    private int resourceType;
    private String resourceName;
    private String subTitle;
    private String intro;
    private String note;
    private String coverImage;
    /**
     * A separate, smaller cover address. It is independent of coverImage, and neither field falls
     * back to the other when empty.
     */
    private String smallCoverImage;
    /**
     * The price is kept as text, not a number, so it is stored and returned unchanged with no
     * parsing or rounding; any arithmetic needs parsing first.
     */
    private String price;
    /**
     * The buy, like and subscribe states are int flags for the current user. When unset they read
     * as 0, and no range is enforced.
     */
    private int isBuy;
    private int isLike;
    private int isSubscirbe;
    private String webUrl;
    /**
     * The author (a user) and the publisher are separate objects, each held by the reference given
     * to its setter.
     */
    private SimpleUser author;
    private SimplePublisher publisher;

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

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getSmallCoverImage() {
        return smallCoverImage;
    }

    public void setSmallCoverImage(String smallCoverImage) {
        this.smallCoverImage = smallCoverImage;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsSubscirbe() {
        return isSubscirbe;
    }

    public void setIsSubscirbe(int isSubscirbe) {
        this.isSubscirbe = isSubscirbe;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public SimpleUser getAuthor() {
        return author;
    }

    public void setAuthor(SimpleUser author) {
        this.author = author;
    }

    public SimplePublisher getPublisher() {
        return publisher;
    }

    public void setPublisher(SimplePublisher publisher) {
        this.publisher = publisher;
    }
}
