/*
 * Image-and-text item that inflates its layout into itself. Unlike the other cards, it keeps its
 * two child views private behind setters and getters. setImageAndText sets the image URL and then
 * the text by calling setImageURI and setText, and the getters return the child views for changes
 * the setters do not cover. Taps on the item go to a ClickListener when one has been set.
 */
package com.galleza.hulu.tangram.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.tangram.listener.ClickListener;

public class SimpleDraweeTextView extends RelativeLayout implements View.OnClickListener {

    private SimpleDraweeView coverImage;

    private TextView textView;

    private ClickListener clickListener;

    public SimpleDraweeTextView(Context context) {
        super(context);

        initView(context);
    }

    public SimpleDraweeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public SimpleDraweeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {

        // The two child lookups below depend on this inflation having attached the layout's
        // children.
        inflate(context, R.layout.item_view_simple_drawee_text, this);

        setOnClickListener(this);

        coverImage = (SimpleDraweeView) findViewById(R.id.iv_simple_drawee_text);

        textView = (TextView) findViewById(R.id.tv_simple_drawee_text);
    }

    public void setImageAndText(@Nullable String url, CharSequence text) {

        // The url can be null, as its annotation allows, and is handed to the image view without a
        // check.
        setImageURI(url);

        setText(text);
    }

    public void setImageURI(@Nullable String url) {

        coverImage.setImageURI(url);
    }

    public void setText(CharSequence text) {

        textView.setText(text);
    }

    /**
     * This returns the image view itself, so changes made by a caller act directly on what this
     * item shows.
     */
    public SimpleDraweeView getSimpleDraweeView() {

        return coverImage;
    }

    public TextView getTextView() {

        return textView;
    }

    public void setCustomClickListener(ClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {

        // While no listener is set, taps are dropped.
        if (clickListener == null) return;

        clickListener.onClick2(view);
    }
}
