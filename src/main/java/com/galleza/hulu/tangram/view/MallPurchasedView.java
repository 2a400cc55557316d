/*
 * Inflates the purchased-item layout into itself and keeps the cover, title, media name and submit
 * button in public fields. The card, cover and submit button are each given this view as their
 * click listener once, in initView. The ClickListener behind them can be replaced at any time
 * through setCustomClickListener, because onClick reads the field on each tap.
 */
package com.galleza.hulu.tangram.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.czy1121.view.RoundButton;
import com.galleza.hulu.R;
import com.galleza.hulu.tangram.listener.ClickListener;

/**
 * Card for a purchased item. A tap on the cover, on the submit button or on the card all go to the
 * same onClick2, and the view argument tells them apart.
 */
public class MallPurchasedView extends RelativeLayout implements View.OnClickListener {

    public SimpleDraweeView coverImage;

    public TextView titleText;

    public TextView mediaNameText;

    public RoundButton submitButton;

    private ClickListener clickListener;

    public MallPurchasedView(Context context) {
        super(context);

        initView(context);
    }

    public MallPurchasedView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public MallPurchasedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {

        // Inflation attaches the layout's children, so it has to come before the lookups that
        // follow.
        inflate(context, R.layout.item_view_mall_purchased, this);

        setOnClickListener(this);

        coverImage = (SimpleDraweeView) findViewById(R.id.iv_main_purchased_cover);
        coverImage.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.tv_main_purchased_title);

        mediaNameText = (TextView) findViewById(R.id.tv_main_purchased_media_name);

        submitButton = (RoundButton) findViewById(R.id.rb_main_purchased_submit);
        submitButton.setOnClickListener(this);
    }

    public void setCustomClickListener(ClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {

        // A tap that comes before any listener is set is ignored and not queued.
        if (clickListener == null) return;

        // All three sources reach the same callback. The listener has to compare the view or its
        // id with the cover, submitButton or this card to tell them apart.
        clickListener.onClick2(view);
    }
}
