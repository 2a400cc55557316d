package com.galleza.hulu.thor.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galleza.hulu.main.entity.HomeItemMagazine;

/**
 * One year of a magazine's issues: a year header with that year's issues as its sub items.
 */
public class MagazineYearModule extends AbstractExpandableItem<HomeItemMagazine> implements MultiItemEntity {

    /**
     * 年份展示type
     */
    public final static int MAGAZINE_YEAR = -100;

    /**
     * The year is stored as text, exactly as set.
     */
    private String year;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Every year header reports MAGAZINE_YEAR, which sets it apart from the issue rows under it.
     */
    @Override
    public int getItemType() {
        return MAGAZINE_YEAR;
    }
}
