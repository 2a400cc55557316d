/*
 * Extends the adapter library's view holder with setters that look up a child view by id and set
 * its image, visibility or selected state. Each setter returns this, so calls can be chained.
 */
package com.galleza.hulu.common.adapter;

import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HLViewHolder extends BaseViewHolder {

    @IntDef({View.VISIBLE, View.GONE, View.INVISIBLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility{

    }

    public HLViewHolder(View view) {
        super(view);
    }

    /**
     * The view behind viewId must be a SimpleDraweeView, or the assignment from getView fails with
     * a ClassCastException.
     */
    public HLViewHolder setImageUri(@IdRes int viewId, @Nullable String uri){
        SimpleDraweeView draweeView = getView(viewId);
        draweeView.setImageURI(uri);
        return this;
    }

    public HLViewHolder setDraweeResource(@IdRes int viewId, @DrawableRes int resId){
        SimpleDraweeView view = getView(viewId);
        String uriString = "res://" + view.getContext().getPackageName() + "/" + resId;
        view.setImageURI(Uri.parse(uriString));
        return this;
    }

    public HLViewHolder setViewVisibility(@IdRes int viewId, @Visibility int visibility){
        View target = getView(viewId);
        target.setVisibility(visibility);
        return this;
    }

    /**
     * Only a flag of exactly 1 selects the view; 0, 2 or any other value clears the selection.
     */
    public HLViewHolder setSelectedFlag(@IdRes int viewId, int flag){
        return setViewSelected(viewId, flag == 1);
    }

    public HLViewHolder setViewSelected(@IdRes int viewId, boolean selected){
        View target = getView(viewId);
        target.setSelected(selected);
        return this;
    }
}
