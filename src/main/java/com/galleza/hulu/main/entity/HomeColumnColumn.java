package com.galleza.hulu.main.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The home section of the app's own columns: a title with the columns as its sub items.
 */
public class HomeColumnColumn extends AbstractExpandableItem<HomeItemColumn> implements MultiItemEntity {
    private String columnName;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /**
     * 自制栏目展示type
     */
    public final static int HOME_COLUMN_COLUMN = 1003;

    /**
     * Fixed view type 1003; the columns shown are the sub items of AbstractExpandableItem, not a
     * field of this class.
     */
    @Override
    public int getItemType() {
        return HOME_COLUMN_COLUMN;
    }
}
