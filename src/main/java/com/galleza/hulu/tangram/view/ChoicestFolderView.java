/*
 * Folder card view with a header image, name and intro, a cover, title, description, time and
 * article text. initView inflates the layout, keeps each child in a public field for a binding
 * cell, and registers this view as click handler of the root, header and cover; onClick sends
 * header and cover taps to their own ChoicestFolderClickListener callbacks and all others to
 * onClick2.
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

public class ChoicestFolderView extends RelativeLayout implements View.OnClickListener {

    public SimpleDraweeView headerView;
    public TextView nameView;
    public TextView introView;
    public SimpleDraweeView coverView;
    public TextView titleView;
    public TextView describeView;
    public TextView timeView;
    public TextView articleView;
    private ChoicestFolderClickListener clickListener;

    public ChoicestFolderView(Context context) {
        super(context);
        initView(context);
    }

    public ChoicestFolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChoicestFolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * All three constructors call this, so every instance gets the same children and click wiring.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.item_view_choicest_folder, this);
        setOnClickListener(this);
        headerView = (SimpleDraweeView) findViewById(R.id.iv_main_media_header);
        headerView.setOnClickListener(this);
        nameView = (TextView) findViewById(R.id.tv_main_media_name);
        introView = (TextView) findViewById(R.id.tv_main_media_intro);
        coverView = (SimpleDraweeView) findViewById(R.id.iv_main_cover);
        // Only the header and cover get listeners; taps on other children that they do not consume
        // reach the root and end in onClick2.
        coverView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_main_resources_title);
        describeView = (TextView) findViewById(R.id.tv_main_resource_describe);
        timeView = (TextView) findViewById(R.id.rb_main_resource_time);
        articleView = (TextView) findViewById(R.id.tv_main_resource_article);
    }


    public void setCustomClickListener(ChoicestFolderClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if (clickListener == null) {
            return;
        }
        // Matching by id separates the two child taps from root taps, which arrive with this view
        // as v.
        switch (v.getId()) {
            case R.id.iv_main_media_header: {
                clickListener.onHeaderClick(v);
                break;
            }
            case R.id.iv_main_cover: {
                clickListener.onCoverClick(v);
                break;
            }
            default: {
                clickListener.onClick2(v);
                break;
            }
        }
    }
}
