/*
 * Title bar card with left, center and right text and top and bottom line views. initView inflates
 * the layout, keeps the children in public fields, and registers this view as click handler of the
 * root and the right text; onClick sends right-text taps to TitleClickListener.onClick and every
 * other tap to onClick2.
 */
package com.galleza.hulu.tangram.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galleza.hulu.R;
import com.galleza.hulu.tangram.listener.TitleClickListener;

public class HLTitleView extends RelativeLayout implements View.OnClickListener {

    public TextView leftView;
    public TextView centerView;
    public TextView rightView;
    public View topLineView;
    public View bottomLineView;
    private TitleClickListener clickListener;

    public HLTitleView(Context context) {
        super(context);
        initView(context);
    }

    public HLTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HLTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.item_view_hl_title, this);
        setOnClickListener(this);

        topLineView = findViewById(R.id.v_main_title_top_line);
        leftView = (TextView) findViewById(R.id.tv_main_title_left);
        centerView = (TextView) findViewById(R.id.tv_main_title_center);
        rightView = (TextView) findViewById(R.id.tv_main_title_right);
        // Only the right text gets its own listener, so it is the one child with a distinct
        // callback.
        rightView.setOnClickListener(this);
        bottomLineView = findViewById(R.id.v_main_title_bottom_line);

    }

    public void setCustomClickListener(TitleClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until setCustomClickListener supplies a listener.
        if (clickListener == null) {
            return;
        }
        // Root taps arrive with this view as v and fall to the default branch.
        switch (v.getId()) {
            case R.id.tv_main_title_right: {
                clickListener.onClick(v);
                break;
            }
            default: {
                clickListener.onClick2(v);
                break;
            }
        }
    }

}
