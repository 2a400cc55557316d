package com.quavevex.audio.floatwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * The FloatView a FloatMediaPlayerView shows in: a WindowFloatView over the other apps, at the
 * bottom left of the screen, moved sideways by the player's state flag.
 */
public class OverlayFloatView extends FloatView {

    private static final int GRAVITY = Gravity.START | Gravity.BOTTOM;
    /**
     * Distance from the bottom of the screen, in pixels.
     */
    private static final int OFFSET_Y = 200;

    private final FloatMediaPlayerView playerView;
    private final WindowFloatView window;

    /**
     * True once the window holds the view: after the overlay permission is granted, until dismiss.
     */
    private boolean showing = false;

    /**
     * Only the permission callback's onSuccess sets showing. A refusal is logged and leaves the
     * view not showing.
     */
    public OverlayFloatView(Context context, FloatMediaPlayerView playerView) {
        this.playerView = playerView;
        window = new WindowFloatView(context, new OverlayCallback() {
            @Override
            public void onSuccess() {
                showing = true;
            }

            @Override
            public void onFail() {
                FloatLog.log("悬浮窗权限未获得");
            }
        });
        window.setView(playerView);
        window.setSize(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Starts at the left edge, OFFSET_Y pixels above the bottom. WRAP_CONTENT sizes the window
        // to the player view.
        window.setPosition(GRAVITY, 0, OFFSET_Y);
    }

    @Override
    public void setState(int flag) {
        // Before the window holds the view, the offset waits in the position it will be added at.
        if (showing) {
            // The state flag is used as the window's x position.
            window.moveX(flag);
        } else {
            window.setPosition(GRAVITY, flag, window.getY());
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public View getView() {
        return playerView;
    }

    @Override
    public void show() {
        // The window is asked for only while not showing. A show() after hide() just makes the
        // view visible again.
        if (!showing) {
            window.show();
        }
        playerView.setVisibility(View.VISIBLE);
    }

    @Override
    void dismiss() {
        // Guarded so that repeated dismiss() or release() calls hide the window once.
        if (showing) {
            showing = false;
            window.hide();
        }
    }

    @Override
    public void hide() {
        // Only the view is hidden and the window stays. dismiss() is what hides the window.
        playerView.setVisibility(View.GONE);
    }

    @Override
    public void release() {
        dismiss();
    }

    @Override
    public void onTouch(MotionEvent event) {
        playerView.onFloatTouch(event);
    }

    @Override
    public int getX() {
        return window.getX();
    }

    @Override
    public int getY() {
        return window.getY();
    }
}
