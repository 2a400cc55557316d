/*
 * MultipleItem that holds only a type and no bean, so getBean returns null.
 */
package com.galleza.hulu.entity.multiple.resource;

import com.galleza.hulu.entity.multiple.MultipleItem;

public class ResourceCoverSimpleMultiple extends MultipleItem {
    public ResourceCoverSimpleMultiple(int itemType) {
        super(itemType);
    }
}
