/*
 * Article card view holding a header image and name, a second source header and name, a cover,
 * title, intro and more, praise, message, share and collect icons. initView inflates the layout,
 * caches the children in public fields for a cell to fill, and makes this view the click handler
 * of the root and of the header, more and four icon views; onClick routes each tap by view id to
 * the ArticleClickListener given through setCustomClickListener.
 */
package com.galleza.hulu.tangram.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.tangram.listener.ArticleClickListener;

public class ArticleTransmitView extends LinearLayout implements View.OnClickListener {

    public SimpleDraweeView headerView;
    public TextView nameView;
    public ImageView moreView;
    public SimpleDraweeView sourceHeaderView;
    public TextView sourceNameView;
    public SimpleDraweeView coverView;
    public TextView titleView;
    public TextView introView;
    public ImageView praiseView;
    public ImageView messageView;
    public ImageView shareView;
    public ImageView collectView;
    /**
     * Null until setCustomClickListener is called; taps before then are ignored.
     */
    private ArticleClickListener clickListener;

    public ArticleTransmitView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ArticleTransmitView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ArticleTransmitView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from every constructor, so all three creation paths end with the same child views and
     * click wiring.
     */
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        // Inflating with this as root attaches the layout's children directly to this vertical
        // LinearLayout, so the findViewById calls below search them.
        View.inflate(context, R.layout.item_view_article_transmit, this);
        // The root also listens, so a tap that no wired child consumes reaches onClick with this
        // view and goes to onClick2.
        setOnClickListener(this);

        headerView = (SimpleDraweeView) findViewById(R.id.iv_main_article_header);
        headerView.setOnClickListener(this);
        nameView = (TextView) findViewById(R.id.tv_main_article_name);
        moreView = (ImageView) findViewById(R.id.iv_main_article_more);
        moreView.setOnClickListener(this);
        coverView = (SimpleDraweeView) findViewById(R.id.iv_main_article_cover);
        titleView = (TextView) findViewById(R.id.tv_main_resources_title);
        introView = (TextView) findViewById(R.id.tv_main_article_intro);
        praiseView = (ImageView) findViewById(R.id.iv_main_article_praise);
        praiseView.setOnClickListener(this);
        messageView = (ImageView) findViewById(R.id.iv_main_article_message);
        messageView.setOnClickListener(this);
        shareView = (ImageView) findViewById(R.id.iv_main_article_share);
        shareView.setOnClickListener(this);
        collectView = (ImageView) findViewById(R.id.iv_main_article_collect);
        collectView.setOnClickListener(this);

        // The source views are cached but not given a click listener here.
        sourceHeaderView = (SimpleDraweeView) findViewById(R.id.iv_main_article_source_header);
        sourceNameView = (TextView) findViewById(R.id.tv_main_article_source_name);

        // Focus point (0.5, 0) marks the horizontal center of the cover image's top edge, which
        // Fresco keeps in view when the scale type crops around a focus point.
        PointF pointF = new PointF(0.5f, 0.0f);
        coverView.getHierarchy().setActualImageFocusPoint(pointF);
    }


    public void setCustomClickListener(ArticleClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener == null) {
            return;
        }
        // Ids are matched against the six wired child views; the root and any other view fall to
        // onClick2.
        switch (v.getId()) {
            case R.id.iv_main_article_collect: {
                clickListener.onCollectClick(v);
                break;
            }
            case R.id.iv_main_article_header: {
                clickListener.onHeaderClick(v);
                break;
            }
            case R.id.iv_main_article_message: {
                clickListener.onMessageClick(v);
                break;
            }
            case R.id.iv_main_article_more: {
                clickListener.onMoreClick(v);
                break;
            }
            case R.id.iv_main_article_praise: {
                clickListener.onPraiseClick(v);
                break;
            }
            case R.id.iv_main_article_share: {
                clickListener.onShareClick(v);
                break;
            }
            default: {
                clickListener.onClick2(v);
                break;
            }
        }
    }
}
