/*
 * Holds one magazine column for the home list: its id, name, type and a list of HomeItemMagazine
 * entries. It reports item type 11, so the adapter shows it with the magazine column layout.
 */
package com.galleza.hulu.main.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * A home magazine column: the column resource and its magazines (also its sub items).
 */
public class HomeColumnMagazine extends AbstractExpandableItem<HomeItemMagazine> implements MultiItemEntity {
    private String resourceId;
    private String resourceName;
    private int resourceType;
    /**
     * This list is separate from the sub item list kept by AbstractExpandableItem; setResources
     * does not fill the expandable children.
     */
    private List<HomeItemMagazine> resources;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public List<HomeItemMagazine> getResources() {
        return resources;
    }

    public void setResources(List<HomeItemMagazine> resources) {
        this.resources = resources;
    }

    /**
     * 名刊栏目展示type
     */
    public final static int HOME_COLUMN_MAGAZINE = 11;

    @Override
    public int getItemType() {
        // Fixed for every instance; resourceType does not change it.
        return HOME_COLUMN_MAGAZINE;
    }
}
