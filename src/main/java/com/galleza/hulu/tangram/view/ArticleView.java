/*
 * Article card view with a header image and name, cover, title, intro and more, praise, message,
 * share and collect icons. initView inflates the layout, keeps the children in public fields for a
 * binding cell to fill, and makes this view the click handler of the root, the header, the more
 * icon and the four action icons; onClick forwards each tap by view id to the ArticleClickListener
 * set through setCustomClickListener.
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

public class ArticleView extends LinearLayout implements View.OnClickListener {

    public SimpleDraweeView headerView;
    public TextView nameView;
    public ImageView moreView;
    public SimpleDraweeView coverView;
    public TextView titleView;
    public TextView introView;
    public ImageView praiseView;
    public ImageView messageView;
    public ImageView shareView;
    public ImageView collectView;
    /**
     * Stays null until setCustomClickListener runs; onClick ignores taps until then.
     */
    private ArticleClickListener clickListener;

    public ArticleView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ArticleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ArticleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors, so every creation path ends with the same children and
     * click wiring.
     */
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        // Passing this as root attaches the inflated children directly to this vertical
        // LinearLayout, which the findViewById calls then search.
        View.inflate(context, R.layout.item_view_article, this);
        // Root listening means a tap that no wired child consumes still reaches onClick, with this
        // view as v, and goes to onClick2.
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

        // Fresco focus point (0.5, 0) is the horizontal middle of the cover's top edge, the part
        // kept visible when the scale type crops around a focus point.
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
        // Each of the six wired child ids has its own callback; the default branch covers the root
        // and any unmatched view.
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
