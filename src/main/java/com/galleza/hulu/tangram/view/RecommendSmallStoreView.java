/*
 * Inflates the recommended-store layout into itself and keeps the cover, name, intro and submit
 * button in public fields for a caller to fill. The card, the cover and the submit button are all
 * wired to this view's onClick. It chooses a MultiActionClickListener callback by view id, and
 * drops the tap when setCustomClickListener has not yet been called.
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
 * Recommended-store card. Cover taps go to onFirstClick, submit taps go to onSecondClick, and
 * other taps go to onClick2.
 */
public class RecommendSmallStoreView extends RelativeLayout implements View.OnClickListener {

    public SimpleDraweeView coverImage;

    public TextView nameText;

    public TextView introText;

    public RoundButton submitButton;

    private MultiActionClickListener clickListener;

    public RecommendSmallStoreView(Context context) {
        super(context);

        initView(context);
    }

    public RecommendSmallStoreView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public RecommendSmallStoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {

        // This must run before findViewById, because the views looked up below are the children
        // this inflation attaches.
        inflate(context, R.layout.item_view_recommend_small_store, this);

        setOnClickListener(this);

        coverImage = (SimpleDraweeView) findViewById(R.id.iv_main_cover);
        coverImage.setOnClickListener(this);

        nameText = (TextView) findViewById(R.id.tv_main_store_name);

        introText = (TextView) findViewById(R.id.tv_main_store_intro);

        submitButton = (RoundButton) findViewById(R.id.rb_main_store_submit);
        submitButton.setOnClickListener(this);
    }

    public void setCustomClickListener(MultiActionClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {

        if (clickListener == null) return;

        // The cover leads to onFirstClick and rb_main_store_submit leads to onSecondClick. A tap
        // on the card itself falls to the default and calls onClick2 with the card.
        switch (view.getId()) {

            case R.id.iv_main_cover:
                clickListener.onFirstClick(view);
                break;

            case R.id.rb_main_store_submit:
                clickListener.onSecondClick(view);
                break;

            default:
                clickListener.onClick2(view);
                break;
        }
    }
}
