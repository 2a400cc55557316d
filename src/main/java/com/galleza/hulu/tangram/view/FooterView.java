/*
 * Clickable footer card with a title between top and bottom line views. initView inflates the
 * footer layout into this RelativeLayout, keeps the three children in public fields for a binding
 * cell to fill, and makes the whole view its own click handler, forwarding taps to the listener's
 * onClick2.
 */
package com.galleza.hulu.tangram.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galleza.hulu.R;
import com.galleza.hulu.tangram.listener.ClickListener;

public class FooterView extends RelativeLayout implements View.OnClickListener {


    public View topLineView;
    public TextView titleView;
    public View bottomLineView;
    private ClickListener clickListener;

    public FooterView(Context context) {
        super(context);
        initView(context);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor ends here, so all instances get the same children and click wiring.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.item_view_footer, this);
        setOnClickListener(this);

        topLineView = findViewById(R.id.v_main_footer_top_line);
        titleView = (TextView) findViewById(R.id.tv_main_footer_title);
        bottomLineView = findViewById(R.id.v_main_footer_bottom_line);
    }

    public void setCustomClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while no listener has been set through setCustomClickListener.
        if (clickListener == null) {
            return;
        }
        clickListener.onClick2(v);
    }
}
