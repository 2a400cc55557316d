/*
 * Home-feed section carrying a list of group items and a resource name. It is tagged with a fixed
 * view type through getItemType, so a multi-type adapter renders it with the matching layout.
 */
package com.galleza.hulu.main.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galleza.hulu.entity.common.BaseBean;

import java.util.List;

public class HomeColumnGroups extends BaseBean implements MultiItemEntity{

    /**
     * 封面故事展示type
     */
    public final static int HOME_COLUMN_GROUPS = 10004;

    /**
     * Same type as the imported List, only written out in full.
     */
    private java.util.List<HomeItemGroup> groups;

    private String resourceName;

    public List<HomeItemGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<HomeItemGroup> groups) {
        this.groups = groups;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    @Override
    public int getItemType() {
        return HOME_COLUMN_GROUPS;
    }
}
