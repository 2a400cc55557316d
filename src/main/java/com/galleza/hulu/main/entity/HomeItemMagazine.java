/*
 * Holds one magazine issue: the resource id and type, its name and subtitle, the id of its
 * magazine, its cover image, and the year and issue as text. getItemType always returns 1, so
 * every issue in a multi-item adapter gets the issue layout, including the sub items of
 * HomeColumnMagazine.
 */
package com.galleza.hulu.main.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galleza.hulu.entity.common.BaseBean;

/**
 * A magazine issue in home and magazine lists: the resource, its magazine, cover, year and issue.
 */
public class HomeItemMagazine extends BaseBean implements MultiItemEntity {
    private String resourceId;
    private int resourceType;
    private String resourceName;
    /**
     * Separate from resourceId: the issue's own resource and its magazine are two ids, and both
     * are kept as given.
     */
    private String magazineId;
    private String subTitle;
    private String coverImage;
    /**
     * Year and issue are strings, so they sort and compare as text, not numbers; for example "10"
     * sorts before "9".
     */
    private String year;
    private String issue;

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

    public String getMagazineId() {
        return magazineId;
    }

    public void setMagazineId(String magazineId) {
        this.magazineId = magazineId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    /**
     * 期刊展示type
     */
    public final static int HOME_ITEM_MAGAZINE = 1;

    @Override
    public int getItemType() {
        return HOME_ITEM_MAGAZINE;
    }
}
