/*
 * Inflates a magazine layout into itself and keeps the cover, name and price views in public
 * fields for a caller to bind. The card and its cover both use this view as their click listener.
 * onClick reads the listener field on every tap, so setCustomClickListener can swap the target at
 * any time, and taps are ignored while it is unset.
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
 * Magazine card with a cover, a name and a price. A cover tap calls onFirstClick, and any other
 * tap calls onClick2.
 */
public class MagazineView extends RelativeLayout implements View.OnClickListener {

    public SimpleDraweeView coverImage;

    public TextView nameText;

    public TextView priceText;

    private MultiActionClickListener clickListener;

    public MagazineView(Context context) {
        super(context);

        initView(context);
    }

    public MagazineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public MagazineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {

        // Inflation has to come before the lookups below, because findViewById searches the
        // children this call attaches.
        inflate(context, R.layout.item_view_magazine, this);

        setOnClickListener(this);

        coverImage = (SimpleDraweeView) findViewById(R.id.iv_main_magazine_cover);
        coverImage.setOnClickListener(this);

        nameText = (TextView) findViewById(R.id.tv_main_magazine_name);

        priceText = (TextView) findViewById(R.id.tv_main_magazine_price);
    }

    public void setCustomClickListener(MultiActionClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {

        if (clickListener == null) return;

        // Only the cover id has a case. The card has no case, so its taps reach the default.
        switch (view.getId()) {

            case R.id.iv_main_magazine_cover:
                clickListener.onFirstClick(view);
                break;

            default:
                clickListener.onClick2(view);
                break;
        }
    }
}
