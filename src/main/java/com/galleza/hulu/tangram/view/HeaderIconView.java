/*
 * Header card view that inflates its layout into this RelativeLayout and exposes the left
 * container, title text, icon image and title line view as public fields for a binding cell to
 * fill. It implements View.OnClickListener, but its onClick has an empty body.
 */
package com.galleza.hulu.tangram.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;

public class HeaderIconView extends RelativeLayout implements View.OnClickListener {

    public RelativeLayout leftLayout;
    public TextView titleView;
    public SimpleDraweeView iconView;
    public View titleLineView;

    public HeaderIconView(Context context) {
        super(context);
        initView(context);
    }

    public HeaderIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HeaderIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All constructors call this, so every instance holds the same four cached children.
     */
    private void initView(Context context) {

        View.inflate(context, R.layout.item_view_icon_header, this);

        leftLayout = (RelativeLayout) findViewById(R.id.rl_main_header_left);
        titleView = (TextView) findViewById(R.id.tv_main_header_title);
        iconView = (SimpleDraweeView) findViewById(R.id.iv_main_header_icon);
        titleLineView = findViewById(R.id.v_main_header_title_line);

    }

    @Override
    public void onClick(View v) {

    }
}
