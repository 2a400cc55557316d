/*
 * Magazine search result that inflates its layout into itself and keeps the cover and name views
 * in public fields for a caller to bind. Taps go to the ClickListener given through
 * setCustomClickListener, and are ignored while none is set.
 */
package com.galleza.hulu.tangram.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.tangram.listener.ClickListener;

public class SearchMagazineView extends RelativeLayout implements View.OnClickListener {

    public SimpleDraweeView coverImage;

    public TextView nameText;

    private ClickListener clickListener;

    public SearchMagazineView(Context context) {
        super(context);

        initView(context);
    }

    public SearchMagazineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public SearchMagazineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {

        // The two lookups below need the children that this inflation attaches.
        inflate(context, R.layout.item_view_search_magazine, this);

        // The cover gets no click listener of its own here, unlike the magazine cards, so the view
        // that onClick2 receives from this class is the row.
        setOnClickListener(this);

        coverImage = (SimpleDraweeView) findViewById(R.id.iv_search_magazine_cover);

        nameText = (TextView) findViewById(R.id.tv_search_magazine_name);
    }

    public void setCustomClickListener(ClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {

        if (clickListener == null) return;

        clickListener.onClick2(view);
    }
}
