/*
 * Inflates the title layout into itself and keeps the left title text view in a public field for a
 * caller to set. The row is its own click listener, and onClick passes every tap on to the
 * ClickListener stored by setCustomClickListener.
 */
package com.galleza.hulu.tangram.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galleza.hulu.R;
import com.galleza.hulu.tangram.listener.ClickListener;

/**
 * Search section title row. Every tap is passed on to onClick2 with the row as its view.
 */
public class SearchTitleView extends RelativeLayout implements View.OnClickListener {

    public TextView titleText;

    private ClickListener clickListener;

    public SearchTitleView(Context context) {
        super(context);

        initView(context);
    }

    public SearchTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public SearchTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {

        inflate(context, R.layout.item_view_search_title, this);

        // Registration happens here, during construction, so the row is clickable before any
        // listener is stored.
        setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.tv_search_title_left);
    }

    public void setCustomClickListener(ClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {

        // There is no null check before the call, so setCustomClickListener must have been called
        // before the row can be tapped. With the field null, the call throws a
        // NullPointerException.
        clickListener.onClick2(view);
    }
}
