/*
 * Inflates the mall cover layout into itself and keeps the cover, the texts and two buttons in
 * public fields for a caller to fill. The card, cover, buy and add views all use this view as
 * their click listener. Their ids and the callbacks they map to are the same as in MallCourseView,
 * so one ChoicestFolderClickListener can serve both cards.
 */
package com.galleza.hulu.tangram.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.czy1121.view.RoundButton;
import com.galleza.hulu.R;
import com.galleza.hulu.tangram.listener.ChoicestFolderClickListener;

/**
 * Mall card with a cover, texts, a buy button and an add button. Cover, buy and add each go to
 * their own callback, and taps elsewhere go to onClick2.
 */
public class MallCoverView extends RelativeLayout implements View.OnClickListener {

    public SimpleDraweeView coverImage;

    public TextView titleText;

    public TextView introText;

    public TextView priceText;

    public RoundButton buyButton;

    public ImageButton addButton;

    private ChoicestFolderClickListener clickListener;

    public MallCoverView(Context context) {
        super(context);

        initView(context);
    }

    public MallCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public MallCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {

        // The layout must be inflated before the findViewById calls below can find its children.
        inflate(context, R.layout.item_view_mall_cover, this);

        setOnClickListener(this);

        coverImage = (SimpleDraweeView) findViewById(R.id.iv_main_cover);
        coverImage.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.tv_main_resources_title);

        introText = (TextView) findViewById(R.id.tv_main_resources_intro);

        priceText = (TextView) findViewById(R.id.tv_main_cover_price);

        buyButton = (RoundButton) findViewById(R.id.rb_main_mall_buy);
        buyButton.setOnClickListener(this);

        addButton = (ImageButton) findViewById(R.id.ib_main_mall_add);
        addButton.setOnClickListener(this);
    }

    public void setCustomClickListener(ChoicestFolderClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {

        // While no listener is set, a tap is dropped and not kept for later.
        if (clickListener == null) return;

        // Buy maps to onDescribeClick and add maps to onArticleClick. A tap on the card itself
        // matches no case and goes to onClick2.
        switch (view.getId()) {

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
