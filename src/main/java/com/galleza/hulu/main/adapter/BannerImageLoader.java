/*
 * Supplies the banner widget with its page views: createImageView inflates one banner item layout,
 * and displayImage fills it from an advertisement entry, loading the cover image and opening the
 * entry's app link on tap.
 */
package com.galleza.hulu.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.common.LinkUtils;
import com.galleza.hulu.main.entity.HomeItemAdv;
import com.youth.banner.loader.ImageLoaderInterface;

public class BannerImageLoader implements ImageLoaderInterface<View> {
    @Override
    public void displayImage(final Context context, Object path, View rootView) {
        // Any other data object leaves the page untouched.
        if (path instanceof HomeItemAdv) {
            final HomeItemAdv adv = (HomeItemAdv) path;
            SimpleDraweeView bannerView = (SimpleDraweeView) rootView.findViewById(R.id.iv_home_banner);
            bannerView.setImageURI(adv.getCoverImage());
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link = adv.getAppUrl();
                    // An empty or null link makes the tap do nothing.
                    if (!TextUtils.isEmpty(link)) {
                        LinkUtils.openUrl(context, link);
                    }
                }
            });
        }
    }

    @Override
    public View createImageView(Context context) {
        // With a null parent the attach flag has no effect, so the inflated root is returned
        // unattached.
        return LayoutInflater.from(context).inflate(R.layout.item_home_banner, null, true);
    }
}
