/*
 * Default footer for HeaderFootWebView. It inflates the foot layout and switches between three
 * states, end, pull hint and loading, by changing the hint text and the arrow's alpha and
 * rotation. Each state method returns early when its state is already set, so repeated calls
 * during a drag do not restart the arrow animation. The state starts at -1, which matches none of
 * the constants, so the first call of any state method is always applied.
 */
package com.galleza.hulu.lib.view.readerview;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galleza.hulu.R;

public class ReadFootView extends RelativeLayout implements HeaderFootWebView.FootListener {

    public static final int STATE_END = 0;
    public static final int STATE_PULL = 1;
    public static final int STATE_LOADING = 2;
    /**
     * Holds one of the STATE constants after the first state call, or -1 before it.
     */
    private int state = -1;
    private TextView hintText;
    private View arrowIcon;
    private RelativeLayout contentView;
    private RotateAnimation loadingAnimation;
    private RotateAnimation pullAnimation;

    public ReadFootView(Context context) {
        super(context);
        initViews();
    }

    public ReadFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ReadFootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ReadFootView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent and then added with MATCH_PARENT params, so the inflated
        // layout fills this view.
        contentView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.article_reader_foot, null);
        hintText = (TextView) contentView.findViewById(R.id.tv_article_reader_foot);
        arrowIcon = contentView.findViewById(R.id.im_article_reader_foot);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(contentView, lp);

        // Pull rotation: turns the arrow from 0 to 180 degrees about its centre in 100 ms, and
        // fillAfter keeps the end angle after it stops.
        pullAnimation = new RotateAnimation(0f, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        pullAnimation.setDuration(100);
        pullAnimation.setFillAfter(true);
        // Loading rotation: continues from 180 to 360 degrees, so the arrow returns to its first
        // orientation.
        loadingAnimation = new RotateAnimation(180f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setDuration(100);
        loadingAnimation.setFillAfter(true);
        // The pull rotation is set at construction, so the arrow is already turned to 180 degrees
        // when first drawn.
        arrowIcon.setAnimation(pullAnimation);
        pullAnimation.startNow();
    }

    @Override
    public void showEnd() {
        if (state == STATE_END)
            return;
        state = STATE_END;
        // Alpha 0 hides the arrow but keeps its space in the layout, so the hint text does not
        // move.
        arrowIcon.setAlpha(0.0f);
        hintText.setText("已经是最后一篇了");
    }

    @Override
    public void showPullHint() {
        if (state == STATE_PULL)
            return;
        state = STATE_PULL;
        // Setting the animation again and calling startNow replays the rotation each time this
        // state is entered.
        arrowIcon.setAnimation(pullAnimation);
        pullAnimation.startNow();
        arrowIcon.setAlpha(1.0f);
        hintText.setText("载入下一篇");
    }

    @Override
    public void showLoading() {
        if (state == STATE_LOADING)
            return;
        state = STATE_LOADING;
        arrowIcon.setAnimation(loadingAnimation);
        loadingAnimation.startNow();
        arrowIcon.setAlpha(1.0f);
        // Loading uses the same text as the pull hint; only the arrow's rotation tells the two
        // states apart.
        hintText.setText("载入下一篇");
    }
}
