/*
 * Wraps a BaseBean with a layout type code, so a multi-type list adapter can pick a layout for
 * each row through getItemType. Type codes are grouped by range: 1x for container buttons, 10x,
 * 11x and 152 for resource parts, 12x for the article body and 151 for notes. Extra values for a
 * row live in a map of tags that is created on first use and read back through typed getters,
 * which fall back to defaults instead of throwing.
 */
package com.galleza.hulu.entity.multiple;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galleza.hulu.entity.common.BaseBean;

import java.util.HashMap;

/**
 * recycleItem 的多布局类
 */

public class MultipleItem implements MultiItemEntity {

    public static final int LINE_ONE = 1;      //一行
    public static final int LINE_TWO = 2;      //两行

    public static final int IS_FREE = 1;       //是否收费
    public static final int IS_NO_FREE = 2;

    /**
     * 1xx的Multiple是专门为resource设置的
     */
    public static final int RESOURCE_COVER_SIMPLE = 101;     //资源封面，含资源信息
    public static final int RESOURCE_COVER_MAG = 102;        //资源封面杂志，含杂质信息
    public static final int RESOURCE_BUY_USER = 111;         //购买资源的用户顶像
    public static final int RESOURCE_AUTHOR = 112;           //资源作者信息
    public static final int RESOURCE_PUBLISH = 113;
    public static final int RESOURCE_SECTION_TITLE = 114;           //可买可不买资源部分标题

    public static final int RESOURCE_BUY = 152;           //订阅，编辑资源等操作


    /**
     * 12x的 multiple 用于杂志内文部分
     */
    public static final int RESOURCE_ARTICLE_VOICE = 121;
    public static final int RESOURCE_ARTICLE_TEXT = 122;
    public static final int RESOURCE_ARTICLE_FOLDER_TEXT = 123;         //文章图文摘要


    /**
     * 15x的 multiple 用于笔记部分
     */
    public static final int RESOURCE_NOTE = 151;            //笔记

    /**
     * 1x的 multiple 用于 container
     */
    public static final int BTN_OPERATE = 12;            //订阅、收藏、关注等记部分
    public static final int BTN_OPERATE_STORE = 13;      //收藏按钮
    public static final int BTN_UNFOLD = 11;             //组布局


    public static final String TAG_KEY_GROUP = "group";
    public static final String TAG_KEY_ARTICLE_INDEX = "aIndex";
    public static final String TAG_KEY_LOADING = "isLoadind";

    private int itemType;
    private BaseBean bean;
    /**
     * Stays null until the first setTag, so items without tags carry no map.
     */
    private HashMap<String, Object> tags;

    public MultipleItem(int itemType, BaseBean bean) {
        this.itemType = itemType;
        this.bean = bean;
    }


    public MultipleItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public BaseBean getBean() {
        return bean;
    }

    /**
     * Setting the same key twice keeps only the last value.
     */
    public void setTag(@NonNull String key, @NonNull Object value) {
        if (tags == null) tags = new HashMap<>();
        tags.put(key, value);
    }

    public Object getTag(String key) {
        if (tags == null) return null;

        return tags.get(key);
    }

    /**
     * Returns -1 when there is no map, no entry or a non-Integer value, so a stored -1 looks the
     * same as a missing one; for example setTag(TAG_KEY_ARTICLE_INDEX, "3") stores a String, and
     * this getter still yields -1.
     */
    public int getIntTag(String key) {
        if (tags != null) {
            Object obj = tags.get(key);
            if (obj == null || !(obj instanceof Integer)) return -1;

            return (Integer) tags.get(key);
        }
        return -1;
    }

    /**
     * Returns false for absent or non-Boolean values, so a missing TAG_KEY_LOADING reads as not
     * loading.
     */
    public boolean getBooleanTag(String key) {
        if (tags != null) {
            Object obj = tags.get(key);
            if (obj == null || !(obj instanceof Boolean)) return false;
            return (Boolean) tags.get(key);
        }
        return false;
    }

    /**
     * Returns an empty string, never null, for absent or non-String values.
     */
    public String getStringTag(String key) {
        if (tags != null) {
            Object obj = tags.get(key);
            if (obj == null || !(obj instanceof String)) return "";

            return (String) tags.get(key);
        }
        return "";
    }


}
