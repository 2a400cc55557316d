package com.galleza.hulu.common;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galleza.hulu.lib.viewholder.CommonViewHolder;

import java.util.List;

/**
 * Base of the list adapters: a BaseQuickAdapter whose rows are always CommonViewHolders (the
 * subclasses cast their holder to it).
 */
public abstract class BaseListAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseListAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected K createBaseViewHolder(View view) {
        // A CommonViewHolder is made for every row whatever K is, so K must be CommonViewHolder or
        // one of its supertypes.
        return (K) new CommonViewHolder(view);
    }
}
