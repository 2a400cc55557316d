/*
 * Turns home-page JSON into the flat entity lists the home adapter shows. parseColumns keeps the
 * magazine columns from a column array and puts a generated category entry, holding one tag per
 * kept column, at the front. parseHomeSections builds up to four section entries from named arrays
 * of a home response, in a fixed order. fastjson fills entity fields from the JSON text of each
 * element.
 */
package com.galleza.hulu.main.home;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.main.entity.HomeColumn;
import com.galleza.hulu.main.entity.HomeColumnAdvs;
import com.galleza.hulu.main.entity.HomeColumnAudio;
import com.galleza.hulu.main.entity.HomeColumnColumn;
import com.galleza.hulu.main.entity.HomeColumnGroups;
import com.galleza.hulu.main.entity.HomeColumnMagazine;
import com.galleza.hulu.main.entity.HomeItemAdv;
import com.galleza.hulu.main.entity.HomeItemColumn;
import com.galleza.hulu.main.entity.HomeItemGroup;
import com.galleza.hulu.main.entity.HomeItemMagazine;
import com.galleza.hulu.main.entity.HomeItemMagazineTag;

import java.util.ArrayList;

public class HomeDataParser {
    /**
     * A null array gives an empty list with no category entry; otherwise the result always starts
     * with the category. For example, two magazine columns give [category with two tags, column
     * one, column two].
     */
    public static ArrayList<MultiItemEntity> parseColumns(JSONArray columns) {
        if (columns == null) {
            return new ArrayList<>();
        }
        ArrayList<MultiItemEntity> columnEntities = parseColumnList(columns);

        HomeColumn magazineCategory = new HomeColumn();
        ArrayList categoryTags = new ArrayList<>();
        for (MultiItemEntity entity : columnEntities) {
            if (entity instanceof HomeColumnMagazine) {
                HomeItemMagazineTag categoryTag = new HomeItemMagazineTag();
                HomeColumnMagazine magazineColumn = (HomeColumnMagazine) entity;
                categoryTag.setTagName(magazineColumn.getResourceName());
                categoryTag.setResourceId(magazineColumn.getResourceId());
                categoryTag.setResourceType(magazineColumn.getResourceType());
                categoryTags.add(categoryTag);
            }
        }
        // With no magazine columns the category is still inserted, holding an empty tag list.
        magazineCategory.setResourceName("名刊分类");
        magazineCategory.setResources(categoryTags);
        // Type -1 is the value the home adapter binds with the tag layout.
        magazineCategory.setItemType(-1);
        //第一个插入此分类列表
        columnEntities.add(0, magazineCategory);
        return columnEntities;
    }

    /**
     * Entries that parseColumnItem rejects are dropped, so the result can be shorter than the
     * array while keeping the array's order.
     */
    public static ArrayList<MultiItemEntity> parseColumnList(JSONArray columns) {
        ArrayList<MultiItemEntity> entities = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            JSONObject columnJson = columns.getJSONObject(i);
            MultiItemEntity entity = parseColumnItem(columnJson);
            if (entity != null) {
                entities.add(entity);
            }
        }
        return entities;
    }

    private static MultiItemEntity parseColumnItem(JSONObject columnJson) {
        MultiItemEntity entity = null;
        // A missing resourceType reads as 0 through getIntValue, which lands in the magazine case.
        int resourceType = columnJson.getIntValue("resourceType");
        switch (resourceType) {
            case 0:
            case 11:
                entity = JSON.parseObject(columnJson.toJSONString(), HomeColumnMagazine.class);
                JSONArray subItemsJson = columnJson.getJSONArray("resources");
                // Sub-items are parsed as magazine items and attached under the column only if the
                // column class is expandable.
                addSubItems(entity, subItemsJson, HomeItemMagazine.class);
                // A magazine column left with no resources is rejected; every other resource type
                // falls to default and is rejected too, because the entity stays null.
                if (((HomeColumnMagazine) entity).getResources() == null || ((HomeColumnMagazine) entity).getResources().size() == 0) {
                    return null;
                }
                break;
            default:
                break;
        }
        return entity;
    }

    /**
     * Parses every element of subItems as subItemClass and adds it to superItem when it is expandable.
     */
    private static void addSubItems(MultiItemEntity superItem, JSONArray subItems, Class<?> subItemClass) {
        if (superItem instanceof AbstractExpandableItem) {
            for (int i = 0; i < subItems.size(); i++) {
                ((AbstractExpandableItem) superItem).addSubItem(JSON.parseObject(subItems.getString(i), subItemClass));
            }
        }
    }

    /**
     * Sections are added in a fixed order: ads, audio, columns, groups. A key whose array is
     * missing or empty adds nothing, so the list holds zero to four entries.
     */
    public static ArrayList<MultiItemEntity> parseHomeSections(JSONObject homeApi) {
        homeApi.keySet();
        ArrayList<MultiItemEntity> sections = new ArrayList<>();
        MultiItemEntity entity = null;
        entity = parseSection(homeApi.getJSONArray("advs"), "advs");
        if (entity != null) {
            sections.add(entity);
        }
        entity = parseSection(homeApi.getJSONArray("audioColumns"), "audioColumns");
        if (entity != null) {
            sections.add(entity);
        }
        entity = parseSection(homeApi.getJSONArray("columns"), "columns");
        if (entity != null) {
            sections.add(entity);
        }
        entity = parseSection(homeApi.getJSONArray("groups"), "groups");
        if (entity != null) {
            sections.add(entity);
        }
        return sections;
    }

    /**
     * Returns null for a null or empty array and for section names with no building code, so the
     * caller skips them.
     */
    private static MultiItemEntity parseSection(JSONArray subItemsJson, String sectionType) {
        MultiItemEntity entity = null;
        if (subItemsJson == null || subItemsJson.size() == 0) {
            return null;
        }
        switch (sectionType) {
            case "advs":
                HomeColumnAdvs advs = new HomeColumnAdvs();
                // Every element becomes one ad inside a single ads entry.
                advs.setHomeItemAdvs(JSON.parseArray(subItemsJson.toJSONString(), HomeItemAdv.class));
                entity = advs;
                break;
            case "audioColumns":
                // Only the first element is read as the audio column; later elements are not
                // parsed.
                HomeColumnAudio audios = JSON.parseObject(subItemsJson.getString(0), HomeColumnAudio.class);
                entity = audios;
                // Each article inherits the column's resource name, type and id. Its cover is
                // replaced only when it has none and the column has one, so an article with its
                // own cover keeps it.
                for (SimpleArticle audio : audios.getArticles()) {
                    audio.setResourceName(audios.getResourceName());
                    audio.setResourceType(audios.getResourceType());
                    audio.setResourceId(audios.getResourceId());
                    if (TextUtils.isEmpty(audio.getCoverImage()) && !TextUtils.isEmpty(audios.getCoverImage())) {
                        audio.setCoverImage(audios.getCoverImage());
                    }
                }
                break;
            case "magazines":
                break;
            case "columns":
                HomeColumnColumn columns = new HomeColumnColumn();
                // The column and group sections get fixed Chinese titles here rather than titles
                // from the JSON.
                columns.setColumnName("自制栏目");
                // Each element becomes one column item, added as a sub-item of the single columns
                // entry.
                for (int i = 0; i < subItemsJson.size(); i++) {
                    columns.addSubItem(JSON.parseObject(subItemsJson.getString(i), HomeItemColumn.class));
                }
                entity = columns;
                break;
            case "groups":
                HomeColumnGroups groups = new HomeColumnGroups();
                groups.setResourceName("封面故事");
                groups.setGroups(JSON.parseArray(subItemsJson.toJSONString(), HomeItemGroup.class));
                entity = groups;
                break;
            case "userBuys":
                break;
        }
        return entity;
    }

}
