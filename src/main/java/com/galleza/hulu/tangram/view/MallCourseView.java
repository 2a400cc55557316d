/*
 * Course card with a header, a cover, buy and add buttons and several text views, all kept in
 * public fields for a caller to bind. It extends SimpleTagRelativeLayout, so the super constructor
 * reads the tag size before initView runs, and a caller can later use showTag to lay a tag image
 * over the card. initView makes this view the click listener for the card, header, cover and both
 * buttons. onClick then sends each tap to a ChoicestFolderClickListener callback chosen by id, and
 * drops it while no listener is set.
 */
package com.galleza.hulu.tangram.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.czy1121.view.RoundButton;
import com.galleza.hulu.R;
import com.galleza.hulu.tangram.listener.ChoicestFolderClickListener;

public class MallCourseView extends SimpleTagRelativeLayout implements View.OnClickListener {

    public SimpleDraweeView headerImage;

    public TextView nameText;

    public TextView introText;

    public SimpleDraweeView coverImage;

    public RoundButton buyButton;

    public ImageButton addButton;

    public TextView titleText;

    public TextView describeText;

    public TextView priceText;

    private ChoicestFolderClickListener clickListener;

    public MallCourseView(Context context) {
        super(context);

        initView(context);
    }

    public MallCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public MallCourseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {

        // This runs after the super constructor has read the tag attributes. A tag view that
        // showTag adds later comes after these inflated children, so it is drawn above them.
        inflate(context, R.layout.item_view_mall_course, this);

        setOnClickListener(this);

        headerImage = (SimpleDraweeView) findViewById(R.id.iv_main_media_header);
        headerImage.setOnClickListener(this);

        nameText = (TextView) findViewById(R.id.tv_main_media_name);

        introText = (TextView) findViewById(R.id.tv_main_media_intro);

        coverImage = (SimpleDraweeView) findViewById(R.id.iv_main_cover);
        coverImage.setOnClickListener(this);

        buyButton = (RoundButton) findViewById(R.id.rb_main_mall_buy);
        buyButton.setOnClickListener(this);

        addButton = (ImageButton) findViewById(R.id.ib_main_mall_add);
        addButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.tv_main_resources_title);

        describeText = (TextView) findViewById(R.id.tv_main_resource_describe);

        priceText = (TextView) findViewById(R.id.tv_main_course_price);
    }

    public void setCustomClickListener(ChoicestFolderClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {

        if (clickListener == null) return;

        // Example: a tap on the buy button (id rb_main_mall_buy) calls onDescribeClick, a tap on
        // the add button calls onArticleClick, and a tap on the card itself falls through to
        // onClick2.
        switch (view.getId()) {

            case R.id.iv_main_media_header:
                clickListener.onHeaderClick(view);
                break;

            case R.id.iv_main_cover:
                clickListener.onCoverClick(view);
                break;

            case R.id.rb_main_mall_buy:
                clickListener.onDescribeClick(view);
                break;

            case R.id.ib_main_mall_add:
                clickListener.onArticleClick(view);
                break;

            default:
                clickListener.onClick2(view);
                break;
        }
    }
}
