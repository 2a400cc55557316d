/*
 * Describes one entry of a bottom dialog: an image resource id, a label, an optional item id and
 * an action code. Action codes come in two ranges, 1 to 3 for the first-level menu and 11 to 20
 * for the second level, so a handler can tell the level from the value alone. An entry is built
 * with one of three constructors and then adjusted through setters.
 */
package com.galleza.hulu.entity.common;

public class BottomDialogEntity {
    // 一级弹窗功能
    public static final int ACTION_ROOT_EDIT = 1;
    public static final int ACTION_ROOT_DELETE = 2;
    public static final int ACTION_ROOT_REPORT = 3;

    // 二级弹窗功能
    public static final int ACTION_CHILD_COPY = 12;
    /**
     * Child codes run 11 to 20 and never overlap the root codes 1 to 3, so ACTION_CHILD_DELETE
     * (13) and ACTION_ROOT_DELETE (2) are separate cases.
     */
    public static final int ACTION_CHILD_REMOVE = 11;
    public static final int ACTION_CHILD_DELETE = 13;
    public static final int ACTION_CHILD_DRAFT = 14;
    public static final int ACTION_CHILD_LIKE = 15;
    public static final int ACTION_CHILD_SHARE = 16;
    public static final int ACTION_CHILD_ADD = 17;
    public static final int ACTION_CHILD_DOWNLOAD = 18;
    public static final int ACTION_CHILD_SOURCE = 19;
    public static final int ACTION_CHILD_REPORT = 20;


    private String itemId;
    private int itemImage;
    private String itemName;
    private int action;

    public BottomDialogEntity(int itemImage, String itemName, int action) {
        this.itemImage = itemImage;
        this.itemName = itemName;
        this.action = action;
    }

    /**
     * Leaves itemName null and action at 0, which matches none of the codes above.
     */
    public BottomDialogEntity(int itemImage) {
        this.itemImage = itemImage;
    }

    public BottomDialogEntity() {
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getItemImage() {
        return itemImage;
    }

    public void setItemImage(int itemImage) {
        this.itemImage = itemImage;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * Prints itemId, itemImage and a quoted itemName; action is not part of the output.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("BottomDialogEntify{");
        sb.append("itemId=").append(itemId);
        sb.append(", itemImage=").append(itemImage);
        sb.append(", itemName='").append(itemName).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
