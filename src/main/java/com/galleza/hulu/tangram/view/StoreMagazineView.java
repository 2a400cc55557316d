/*
 * Inflates the store magazine layout into itself and keeps the cover, title, time and article text
 * views in public fields for a caller to bind. The card and the cover both use this view as their
 * click listener. onClick does nothing until setCustomClickListener has supplied a
 * MultiActionClickListener, and it reads that field on every tap.
 */
package com.galleza.hulu.tangram.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.tangram.listener.MultiActionClickListener;

/**
 * Store magazine card. Cover taps go to onFirstClick, and taps elsewhere go to onClick2 with
 * the card as the view.
 */
public class StoreMagazineView extends RelativeLayout implements View.OnClickListener {

    public SimpleDraweeView coverImage;

    public TextView titleText;

    public TextView timeText;

    public TextView articleText;

    private MultiActionClickListener clickListener;

    public StoreMagazineView(Context context) {
        super(context);

        initView(context);
    }

    public StoreMagazineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public StoreMagazineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {

        // Inflation must happen before the lookups below, because they search the children it
        // attaches.
        inflate(context, R.layout.item_view_store_magazine, this);

        setOnClickListener(this);

        coverImage = (SimpleDraweeView) findViewById(R.id.iv_main_cover);
        coverImage.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.tv_main_resources_title);

        // timeText is looked up by the id rb_main_resource_time and cast to TextView, so that
        // element in the layout has to be a TextView or a subclass of one.
        timeText = (TextView) findViewById(R.id.rb_main_resource_time);

        articleText = (TextView) findViewById(R.id.tv_main_resource_article);
    }

    public void setCustomClickListener(MultiActionClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {

        if (clickListener == null) return;

        // Only the cover id has a case, so this card never calls the listener's onSecondClick. The
        // card's own taps go to onClick2.
        switch (view.getId()) {

            case R.id.iv_main_cover:
                clickListener.onFirstClick(view);
                break;

            default:
                clickListener.onClick2(view);
                break;
        }
    }
}
