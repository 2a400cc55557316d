/*
 * Puts a view straight into the WindowManager as an overlay window, choosing the window type and
 * permission route by API level. Set it up with setSize, setPosition and setView before show().
 * show adds the view, sometimes only after an asynchronous permission grant, and reports the
 * outcome to the OverlayCallback given at construction. x and y mirror layoutParams, and the move
 * methods and updatePosition push them to the window.
 */
package com.quavevex.audio.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

class WindowFloatView extends FloatWindow {

    private View view;

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams layoutParams;
    private final Context context;

    private boolean hidden = false;

    /**
     * Last applied position; getX and getY return these, and updatePosition copies them back into
     * layoutParams.
     */
    private int x, y;

    private OverlayCallback callback;


    WindowFloatView(Context context, OverlayCallback callback) {
        this.context = context;
        this.callback = callback;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;

        // NOT_FOCUSABLE leaves key input with the window below. NOT_TOUCH_MODAL passes touches
        // outside this window through. NO_LIMITS lets the window sit partly off-screen.
        layoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        layoutParams.windowAnimations = 0;

    }

    @Override
    public void setSize(int width, int height) {
        layoutParams.width = width;
        layoutParams.height = height;
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    @Override
    public void setPosition(int gravity, int x, int y) {
        this.layoutParams.gravity = gravity;

        this.x = layoutParams.x = x;
        this.y = layoutParams.y = y;

    }

    @Override
    public void show() {
        // API 25 and up always use the settings permission. Below that, when
        // LegacyPermission.isRequired() is true, API 23–24 use settings and older versions use
        // TYPE_PHONE with LegacyPermission. Otherwise TYPE_TOAST is tried with no permission at
        // all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            showViaActivity();
        } else if (LegacyPermission.isRequired()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showViaActivity();
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                LegacyPermission.request(context, new OverlayCallback() {
                    @Override
                    public void onSuccess() {
                        windowManager.addView(view, layoutParams);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFail() {
                        if (callback != null) {
                            callback.onFail();
                        }
                    }
                });
            }

        } else {
            try {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                windowManager.addView(view, layoutParams);
            } catch (Exception e) {
                // Removes the view in case it was attached despite the failure;
                // IllegalArgumentException means it was not. The return keeps success from being
                // reported after falling back to the permission route.
                try {
                    windowManager.removeView(view);
                } catch (IllegalArgumentException ignored) {
                    // The view was not attached.
                }
                FloatLog.log("TYPE_TOAST 失败");
                showViaActivity();
                return;
            }
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    private void showViaActivity() {
        // From API 26 (O) apps must use TYPE_APPLICATION_OVERLAY for overlay windows; older
        // versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // addView is deferred to the permission callback. It runs synchronously if the permission
        // is already held, otherwise after the settings screen returns.
        FloatActivity.requestPermission(context, new OverlayCallback() {
            @Override
            public void onSuccess() {
                windowManager.addView(view, layoutParams);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail() {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }


    @Override
    public void hide() {
        // Marks the view as removed so the move methods skip updateViewLayout on a detached view.
        hidden = true;
        windowManager.removeView(view);
    }

    @Override
    public void updatePosition() {

        layoutParams.x = x;
        layoutParams.y = y;

        // Pushes the stored x and y back to the window; the view must currently be attached.
        windowManager.updateViewLayout(view, layoutParams);
    }

    @Override
    public void moveTo(int x, int y) {
        if (hidden) {
            return;
        }
        this.x = layoutParams.x = x;
        this.y = layoutParams.y = y;

        windowManager.updateViewLayout(view, layoutParams);
    }

    @Override
    void moveX(int x) {
        if (hidden) {
            return;
        }
        this.x = layoutParams.x = x;

        windowManager.updateViewLayout(view, layoutParams);
    }

    @Override
    void moveY(int y) {
        if (hidden) {
            return;
        }
        this.y = layoutParams.y = y;

        windowManager.updateViewLayout(view, layoutParams);
    }

    @Override
    int getX() {
        return x;
    }

    @Override
    int getY() {
        return y;
    }

}
