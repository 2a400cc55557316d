/*
 * Implements a floating player widget in which the child views record which one was touched, while
 * the frame itself owns the single click listener. dispatchTouchEvent clears touchedTarget at each
 * new gesture, the child touch listeners then set it, and onClick reads it to choose the action.
 * The play child toggles between the default and expanded states, and the close child folds the
 * widget. setFloatState stores the state and shows or hides the media, close and fold views to
 * match.
 */
package com.galleza.hulu.common.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FloatPlayerView extends FrameLayout implements View.OnClickListener {

    /**
     * Touch target codes stored in touchedTarget; 0 means no tracked child was touched.
     */
    public static final int TOUCH_COVER = 1;
    public static final int TOUCH_PLAY = 2;
    public static final int TOUCH_CLOSE = 3;
    public static final int TOUCH_FOLD = 4;

    /**
     * States passed to setFloatState; only expanded, default and folded change visibility.
     */
    public static final int STATE_MINI = 0X21;
    public static final int STATE_EXPANDED = 0X42;
    public static final int STATE_DEFAULT = 0X58;
    public static final int STATE_FOLDED = 0X63;

    @Retention(RetentionPolicy.SOURCE)
    @interface FloatState {
    }

    private View mediaView;
    private SimpleDraweeView coverView;
    private ImageView playView;
    private View closeView;
    private View foldView;

    /**
     * Written by the child listeners and by the ACTION_DOWN reset, and read by onClick.
     */
    private int touchedTarget;
    private
    @FloatState
    int floatState = STATE_DEFAULT;

    public FloatPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FloatPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public FloatPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_view_float_media_player, this);
        mediaView = findViewById(R.id.view_media_float);

        coverView = (SimpleDraweeView) findViewById(R.id.iv_float_player_cover);
        coverView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchedTarget = TOUCH_COVER;
                // Returning false only records the hit and lets the event continue, so an
                // unconsumed gesture can still reach this frame's click handling.
                return false;
            }
        });
        playView = (ImageView) findViewById(R.id.iv_float_player_play);
        playView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchedTarget = TOUCH_PLAY;
                return false;
            }
        });
        closeView = findViewById(R.id.v_float_player_close);
        closeView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchedTarget = TOUCH_CLOSE;
                return false;
            }
        });
        foldView = findViewById(R.id.view_float_player_fold);
        foldView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchedTarget = TOUCH_FOLD;
                return false;
            }
        });
        // Starts in the default layout (media visible, close and fold hidden), which matches the
        // initial STATE_DEFAULT.
        mediaView.setVisibility(VISIBLE);
        closeView.setVisibility(GONE);
        foldView.setVisibility(GONE);
        this.setOnClickListener(this);
    }

    public void setFloatState(@FloatState int state) {
        floatState = state;
        // Any other value, such as STATE_MINI, is stored in floatState but leaves visibility
        // unchanged.
        switch (state) {
            case STATE_EXPANDED:
                foldView.setVisibility(GONE);
                mediaView.setVisibility(VISIBLE);
                closeView.setVisibility(VISIBLE);
                break;
            case STATE_DEFAULT:
                foldView.setVisibility(GONE);
                mediaView.setVisibility(VISIBLE);
                closeView.setVisibility(GONE);
                break;
            case STATE_FOLDED:
                foldView.setVisibility(VISIBLE);
                mediaView.setVisibility(GONE);
                closeView.setVisibility(GONE);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The reset must run before super dispatches to the children, because the child
            // listeners set the new target during that same dispatch. Without it, a tap on blank
            // space would reuse the previous gesture's target.
            touchedTarget = 0;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // touchedTarget is cleared at each new touch and holds the child touched in this gesture;
        // a click on a blank area leaves it 0, which matches nothing.
        switch (touchedTarget) {
            case TOUCH_COVER:
                Log.e("FloatPlayerView", "cover");
                break;
            case TOUCH_PLAY:
                // Play toggles only between default and expanded, so in the folded or mini state
                // it does nothing. For example, default becomes expanded and shows the close view.
                if (floatState == STATE_DEFAULT) {
                    setFloatState(STATE_EXPANDED);
                } else if (floatState == STATE_EXPANDED) {
                    setFloatState(STATE_DEFAULT);
                }
                break;
            case TOUCH_CLOSE:
                // Folding hides both the media and close views and shows the fold view.
                setFloatState(STATE_FOLDED);
                Log.e("FloatPlayerView", "play");
                break;
            case TOUCH_FOLD:
                Log.e("FloatPlayerView", "play");
                break;
        }
    }
}
