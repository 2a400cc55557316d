/*
 * Card that shows a cover image, a title, an intro and a price, built from its own layout. Each
 * constructor calls initView, which inflates the layout into this view and keeps the child views
 * in public fields for a caller to fill. Taps on the card and on the cover both arrive at onClick.
 * It picks a callback on the ChoicestFolderClickListener by the tapped view's id, and while
 * setCustomClickListener has not been called the tap is dropped.
 */
package com.galleza.hulu.tangram.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.tangram.listener.ChoicestFolderClickListener;

public class ListCoverView extends RelativeLayout implements View.OnClickListener {

    public SimpleDraweeView coverImage;

    public TextView titleText;

    public TextView introText;

    public TextView priceText;

    private ChoicestFolderClickListener clickListener;

    public ListCoverView(Context context) {
        super(context);

        initView(context);
    }

    public ListCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public ListCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {

        // Passing this as the root attaches the layout's children to this view, so the
        // findViewById lookups below only work after this call.
        inflate(context, R.layout.item_view_list_cover, this);

        setOnClickListener(this);

        coverImage = (SimpleDraweeView) findViewById(R.id.iv_main_cover);
        coverImage.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.tv_main_resources_title);

        introText = (TextView) findViewById(R.id.tv_main_resources_intro);

        priceText = (TextView) findViewById(R.id.tv_main_cover_price);
    }

    public void setCustomClickListener(ChoicestFolderClickListener listener) {

        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {

        if (clickListener == null) return;

        // The id picks the callback. A cover tap calls onCoverClick, and a tap on the card itself
        // matches no case and calls onClick2.
        switch (v.getId()) {

            case R.id.iv_main_cover:
                clickListener.onCoverClick(v);
                break;

            case R.id.rb_main_mall_buy:
                clickListener.onDescribeClick(v);
                break;

            case R.id.ib_main_mall_add:
                clickListener.onArticleClick(v);
                break;

            default:
                clickListener.onClick2(v);
                break;
        }
    }
}
