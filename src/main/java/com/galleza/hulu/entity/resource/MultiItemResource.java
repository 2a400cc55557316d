/*
 * Resource that the multi-type adapter can render: getItemType returns templateType, so the
 * template type chooses which item layout is used.
 */
package com.galleza.hulu.entity.resource;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiItemResource extends SimpleResource implements MultiItemEntity{
    private int templateType;

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    @Override
    public int getItemType() {
        return getTemplateType();
    }
}
