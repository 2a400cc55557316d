// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written for this app:
// an item that tells BaseMultiItemQuickAdapter which of its layouts to use.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
