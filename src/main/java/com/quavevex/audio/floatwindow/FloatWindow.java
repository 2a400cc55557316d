package com.quavevex.audio.floatwindow;

import android.view.View;

/**
 * Move methods are no-ops and getX/getY return 0 unless a subclass overrides them.
 */
abstract class FloatWindow {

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
