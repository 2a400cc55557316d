/*
 * Inflates the recommended-resource layout into itself and keeps the cover, title, description and
 * submit button in public fields. The card, cover and submit button all report to this view's
 * onClick. It looks at the tapped view's id and forwards the tap to one of three
 * MultiActionClickListener callbacks, and ignores it if setCustomClickListener has not supplied a
 * listener.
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
import com.galleza.hulu.tangram.listener.MultiActionClickListener;

/**
 * Recommended-resource card. Cover taps go to onFirstClick, submit taps go to onSecondClick, and
 * any other tap goes to onClick2.
 */
public class RecommendResourceView extends RelativeLayout implements View.OnClickListener {

    public SimpleDraweeView coverImage;

    public TextView titleText;

    public TextView describeText;

    public RoundButton submitButton;

    private MultiActionClickListener clickListener;

    public RecommendResourceView(Context context) {
        super(context);

        initView(context);
    }

    public RecommendResourceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public RecommendResourceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {

        // The lookups that follow depend on this inflation having attached the layout's children
        // to this view.
        inflate(context, R.layout.item_view_recommend_resource, this);

        setOnClickListener(this);

        coverImage = (SimpleDraweeView) findViewById(R.id.iv_main_cover);
        coverImage.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.tv_main_resources_title);

        describeText = (TextView) findViewById(R.id.tv_main_resource_describe);

        submitButton = (RoundButton) findViewById(R.id.rb_main_resource_submit);
        submitButton.setOnClickListener(this);
    }

    public void setCustomClickListener(MultiActionClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {

        if (clickListener == null) return;

        // The cover id (iv_main_cover) leads to onFirstClick and rb_main_resource_submit leads to
        // onSecondClick. The card's own tap matches neither case and goes to onClick2.
        switch (view.getId()) {

            case R.id.iv_main_cover:
                clickListener.onFirstClick(view);
                break;

            case R.id.rb_main_resource_submit:
                clickListener.onSecondClick(view);
                break;

            default:
                clickListener.onClick2(view);
                break;
        }
    }
}
