package com.quavevex.audio.floatwindow;

import android.view.View;

/**
 * Move methods are no-ops and getX/getY return 0 unless a subclass overrides them.
 */
public abstract class FloatWindow {

    /**
     * Listener a MediaServiceConfig hands out for the float window; nothing in the tree calls it yet.
     */
    public interface WindowListener {
    }

    abstract void setSize(int width, int height);

    abstract void setPosition(int gravity, int x, int y);

    abstract void setView(View view);

    abstract void show();

    abstract void updatePosition();

    void moveTo(int x, int y) {

    }

    void moveX(int x) {

    }

    void moveY(int y) {

    }


    int getX() {
        return 0;
    }


    int getY() {
        return 0;
    }

    abstract void hide();


}
