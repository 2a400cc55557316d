package com.galleza.hulu.common.view.hintview;

import android.support.annotation.DrawableRes;

import com.galleza.hulu.R;

/**
 * What a HintView shows: an icon, a text, and the kind of hint (TYPE_LOGIN, TYPE_ERROR, or
 * TYPE_NONE for a plain notice), which tells the screen what a tap on the hint should do.
 */
public class HintModal {

    public static final int TYPE_NONE = 0;
    /**
     * Not logged in: a tap leads to login.
     */
    public static final int TYPE_LOGIN = 1;
    /**
     * Loading failed: a tap retries.
     */
    public static final int TYPE_ERROR = 2;

    /**
     * The shared hints are immutable and can be reused by any number of views.
     */
    public static final HintModal EMPTY = new HintModal(R.mipmap.ic_hint_no_order, "暂无数据～");
    public static final HintModal EMPTY_ORDER = new HintModal(R.mipmap.ic_hint_no_order, "暂无订单～");
    public static final HintModal ERROR = new HintModal(R.mipmap.ic_hint_wifi_error, "网络出错，点击重试", TYPE_ERROR);
    public static final HintModal LOGIN = new HintModal(R.mipmap.ic_hint_no_login, "您还没有登录，点击登录", TYPE_LOGIN);

    @DrawableRes
    private final int icon;
    private final String text;
    private final int type;

    /**
     * Icon 0 means no icon; HintView hides the image then.
     */
    public HintModal(String text) {
        this(0, text, TYPE_NONE);
    }

    public HintModal(@DrawableRes int icon, String text) {
        this(icon, text, TYPE_NONE);
    }

    /**
     * Private: only the shared constants carry a type other than TYPE_NONE.
     */
    private HintModal(@DrawableRes int icon, String text, int type) {
        this.icon = icon;
        this.text = text;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
