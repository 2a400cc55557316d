/*
 * Inflates the recommended-magazine layout into itself and keeps the cover, name and submit button
 * in public fields for a caller to bind. The card, the cover and the submit button each use this
 * view as their click listener. onClick sends the tap to a callback on the
 * MultiActionClickListener given through setCustomClickListener, and does nothing while that field
 * is null.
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
 * Recommended-magazine card. Cover taps go to onFirstClick, submit taps go to onSecondClick, and
 * all other taps go to onClick2.
 */
public class RecommendMagazineView extends RelativeLayout implements View.OnClickListener {

    public SimpleDraweeView coverImage;

    public TextView nameText;

    public RoundButton submitButton;

    private MultiActionClickListener clickListener;

    public RecommendMagazineView(Context context) {
        super(context);

        initView(context);
    }

    public RecommendMagazineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public RecommendMagazineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {

        // Inflating first is required, because findViewById below only searches the children this
        // call adds.
        inflate(context, R.layout.item_view_recommend_magazine, this);

        setOnClickListener(this);

        coverImage = (SimpleDraweeView) findViewById(R.id.iv_main_magazine_cover);
        coverImage.setOnClickListener(this);

        nameText = (TextView) findViewById(R.id.tv_main_magazine_name);

        submitButton = (RoundButton) findViewById(R.id.rb_main_magazine_submit);
        submitButton.setOnClickListener(this);
    }

    public void setCustomClickListener(MultiActionClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {

        if (clickListener == null) return;

        // Example: a tap on the submit button (id rb_main_magazine_submit) calls onSecondClick.
        // The card has no case of its own, so its taps end up in onClick2.
        switch (view.getId()) {

            case R.id.iv_main_magazine_cover:
                clickListener.onFirstClick(view);
                break;

            case R.id.rb_main_magazine_submit:
                clickListener.onSecondClick(view);
                break;

            default:
                clickListener.onClick2(view);
                break;
        }
    }
}
