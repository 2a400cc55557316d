/*
 * Home-feed section with no data of its own; it only reports a fixed view type so a multi-type
 * adapter can show its row.
 */
package com.galleza.hulu.main.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galleza.hulu.entity.common.BaseBean;

public class HomeColumnUserBuy extends BaseBean implements MultiItemEntity {
    /**
     * 读者购买记录type
     */
    public final static int HOME_COLUMN_USER_BUY = 10002;

    @Override
    public int getItemType() {
        return HOME_COLUMN_USER_BUY;
    }
}
