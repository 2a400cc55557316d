/*
 * Adds chained setters to BaseViewHolder that find a child view by id and delegate image loading
 * to ButtonUtils. The two head-image setters load the URL into the SimpleDraweeView from
 * getHeadView. They then show or hide the view from getvView, depending on whether
 * IntentUtils.hasEnabledQueryFlag finds the URL's first query value equal to 1.
 */
package com.galleza.hulu.lib.viewholder;

import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.lib.utils.ButtonUtils;
import com.galleza.hulu.lib.utils.IntentUtils;
import com.galleza.hulu.lib.view.HeadAddV;

public class CommonViewHolder extends BaseViewHolder {

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    public CommonViewHolder setImageWithSize(int viewId, String url, int width, int height) {
        ButtonUtils.setImageWithSize(getView(viewId), url, width, height);
        return this;
    }

    public CommonViewHolder setImageUrl(int viewId, String url) {
        ButtonUtils.setImageUrl(getView(viewId), url);
        return this;
    }

    @Override
    public BaseViewHolder setText(int viewId, CharSequence text) {
        // Null becomes "" before delegating, so the base class always receives non-null text.
        if (text == null) text = "";
        return super.setText(viewId, text);
    }

    public CommonViewHolder setImageResId(int viewId, @DrawableRes int resId) {
        SimpleDraweeView imageView = getView(viewId);
        imageView.setImageURI(Uri.parse("res:///" + resId));
        return this;
    }

    public CommonViewHolder setHeadImageWithBadge(int viewId, String url, int width, int height, int badgeRes) {
        HeadAddV headView = getView(viewId);
        SimpleDraweeView imageView = headView.getHeadView();
        ButtonUtils.setImageWithSize(imageView,url,width,height);
        if (IntentUtils.hasEnabledQueryFlag(url)) {
            headView.getvView().setImageResource(badgeRes);
            headView.getvView().setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
            // between rows with and without it.
            headView.getvView().setVisibility(View.INVISIBLE);
        }
        return this;
    }

    public CommonViewHolder setHeadImage(int viewId, String url, int badgeRes) {
        HeadAddV headView = getView(viewId);
        SimpleDraweeView imageView = headView.getHeadView();
        ButtonUtils.setImageUrl(imageView,url);
        if (IntentUtils.hasEnabledQueryFlag(url)) {
            headView.getvView().setImageResource(badgeRes);
            headView.getvView().setVisibility(View.VISIBLE);
        } else {
            headView.getvView().setVisibility(View.INVISIBLE);
        }
        return this;
    }
}
