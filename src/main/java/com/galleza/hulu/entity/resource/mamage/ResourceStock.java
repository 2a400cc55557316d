/*
 * Describes a resource listed for sale, adding to SimpleResource its income, price, sales count,
 * store and on-sale flags, a small cover image and a store resource id. Income, price and sales
 * count are kept as strings as given, and would need parsing before any arithmetic.
 */
package com.galleza.hulu.entity.resource.mamage;

import com.galleza.hulu.entity.resource.SimpleResource;

public class ResourceStock extends SimpleResource {
    //收益
    private String income;
    //售价
    private String lowPrice;
    /**
     * An int flag. Nothing here limits it to particular values.
     */
    private int isAddStore;
    //销量
    private String salesCount;
    //是否在售
    private int onSale;
    /**
     * A boolean kept apart from onSale. Nothing in this class updates one from the other.
     */
    private boolean isOnOrOffing;

    private String smallCoverImage;
    private String storeResourceId;


    /**
     * Overrides the inherited accessor with this class's own field, so the inherited
     * implementation is bypassed for both reading and writing.
     */
    @Override
    public String getSmallCoverImage() {
        return smallCoverImage;
    }

    @Override
    public void setSmallCoverImage(String smallCoverImage) {
        this.smallCoverImage = smallCoverImage;
    }

    public String getStoreResourceId() {
        return storeResourceId;
    }

    public void setStoreResourceId(String storeResourceId) {
        this.storeResourceId = storeResourceId;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public int getIsAddStore() {
        return isAddStore;
    }

    public void setIsAddStore(int isAddStore) {
        this.isAddStore = isAddStore;
    }

    public String getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(String salesCount) {
        this.salesCount = salesCount;
    }

    public int getOnSale() {
        return onSale;
    }

    public void setOnSale(int onSale) {
        this.onSale = onSale;
    }

    public boolean isOnOrOffing() {
        return isOnOrOffing;
    }

    public void setOnOrOffing(boolean onOrOffing) {
        isOnOrOffing = onOrOffing;
    }
}
