/*
 * Inflates the article search layout into itself and keeps the title, author and content text
 * views in public fields for a caller to set. Click handling is registered on the row alone.
 * onClick passes the tap to the ClickListener from setCustomClickListener, if there is one.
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
 * Search result row for an article. Only the row itself listens, so every tap reports the row to
 * onClick2.
 */
public class SearchArticleView extends RelativeLayout implements View.OnClickListener {

    public TextView titleText;

    public TextView authorText;

    public TextView contentText;

    private ClickListener clickListener;

    public SearchArticleView(Context context) {
        super(context);

        initView(context);
    }

    public SearchArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public SearchArticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {

        // The layout has to be attached before the text views below can be found inside it.
        inflate(context, R.layout.item_view_search_article, this);

        setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.tv_search_article_title);

        authorText = (TextView) findViewById(R.id.tv_search_article_author);

        contentText = (TextView) findViewById(R.id.tv_search_article_text);
    }

    public void setCustomClickListener(ClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {

        // With no listener set, the tap is ignored.
        if (clickListener == null) return;

        clickListener.onClick2(view);
    }
}
