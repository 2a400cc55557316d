/*
 * Clickable banner card with one image child. initView inflates the banner layout into this
 * RelativeLayout, caches the image in bannerView for a cell to fill, and makes the whole view its
 * own click handler, so taps on it end in the ClickListener's onClick2 once setCustomClickListener
 * has set one.
 */
package com.galleza.hulu.tangram.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.tangram.listener.ClickListener;

public class BannerView extends RelativeLayout implements View.OnClickListener {

    public SimpleDraweeView bannerView;
    private ClickListener clickListener;

    public BannerView(Context context) {
        super(context);
        initView(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.item_view_banner, this);
        setOnClickListener(this);

        bannerView = (SimpleDraweeView) findViewById(R.id.iv_main_banner);
    }

    public void setCustomClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Until a listener is set, taps are dropped silently.
        if (clickListener == null) {
            return;
        }
        clickListener.onClick2(v);
    }
}
