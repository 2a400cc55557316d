/*
 * Abstract floating window around a view: show, hide, dismiss and release, a numeric state flag,
 * touch forwarding and its current screen position.
 */
package com.quavevex.audio.floatwindow;

import android.view.MotionEvent;
import android.view.View;

public abstract class FloatView {


    public abstract void setState(int flag);

    public abstract boolean isShowing();

    public abstract View getView();

    public abstract void show();

    abstract void dismiss();

    public abstract void hide();

    public abstract void release();

    public abstract void onTouch(MotionEvent event);

    public abstract int getX();

    public abstract int getY();

}
