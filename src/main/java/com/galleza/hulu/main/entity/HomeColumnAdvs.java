/*
 * Home-feed section holding a list of ad items. getItemType returns a fixed view type so a
 * multi-type adapter can pick this section's row layout.
 */
package com.galleza.hulu.main.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galleza.hulu.entity.common.BaseBean;

import java.util.List;

public class HomeColumnAdvs extends BaseBean implements MultiItemEntity {
    /**
     * 广告位展示type
     */
    public  final static int HOME_COLUMN_ADVS = 10001;
    /**
     * Stays null until setHomeItemAdvs is called.
     */
    private List<HomeItemAdv> homeItemAdvs;

    public List<HomeItemAdv> getHomeItemAdvs() {
        return homeItemAdvs;
    }

    public void setHomeItemAdvs(List<HomeItemAdv> homeItemAdvs) {
        this.homeItemAdvs = homeItemAdvs;
    }

    @Override
    public int getItemType() {
        return HOME_COLUMN_ADVS;
    }
}
