/*
 * Binds a banner cell: after Tangram binds the view, it reads the "result" JSON's cover image into
 * the BannerView and keeps its "appUrl", which a tap opens through LinkUtils.
 */
package com.galleza.hulu.tangram.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.galleza.hulu.common.LinkUtils;
import com.galleza.hulu.tangram.listener.ClickListener;
import com.galleza.hulu.tangram.view.BannerView;
import com.tmall.wireless.tangram.structure.BaseCell;

public class BannerCell2 extends BaseCell implements ClickListener {
    private static final String TAG = "BannerCell";
    /**
     * Set at bind time; null until a bind succeeds, and onClick2 skips opening when it is null or
     * empty.
     */
    private String appUrl;
    private Context context;

    @Override
    public void postBindView(@NonNull View view) {
        bindBanner((BannerView) view);
    }

    public void bindBanner(@NonNull BannerView view) {
        context = view.getContext();
        view.setCustomClickListener(this);
        // A failure on the first line leaves appUrl unchanged and no image set; a failure on the
        // second keeps the new appUrl. Both are only logged.
        try {
            appUrl = optJsonObjectParam("result").optString("appUrl");
            view.bannerView.setImageURI(optJsonObjectParam("result").optString("coverImage"));
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void onClick2(View view) {
        if (TextUtils.isEmpty(appUrl)) return;
        LinkUtils.openUrl(context, appUrl);
    }
}
