package com.galleza.hulu.main.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galleza.hulu.entity.common.BaseBean;

import java.util.List;

/**
 * A home section built on the client (the magazine category tags): title, its entries and the view type it is shown with.
 */
public class HomeColumn extends BaseBean implements MultiItemEntity {
    private String resourceName;
    /**
     * Raw list whose element type is not fixed here, so readers must cast each entry.
     */
    private List resources;
    private int itemType;

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public List getResources() {
        return resources;
    }

    public void setResources(List resources) {
        this.resources = resources;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Unlike the other home entities, the view type comes from a setter instead of a fixed
     * constant.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
