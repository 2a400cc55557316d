/*
 * Declares what a pull-to-zoom host view exposes: loading its attributes, flags for zoom, parallax
 * and header inset, and its header, zoom and typed root views.
 */
package com.galleza.hulu.lib.view.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

/**
 * 下拉放大的接口
 */
public interface PullToZoomHost<T extends View> {

    void loadAttributes(TypedArray typedArray);

    /** 返回“下拉放大”功能是否激活 */
    boolean isPullToZoomEnabled();

    /** 返回“放大”功能是否激活 */
    boolean isZoomEnabled();

    /** 返回“视差”功能是否激活*/
    boolean isParallaxEnabled();

    /** 返回“HeaderView”是否隐藏*/
    boolean isHeaderInsetEnabled();

    View getHeaderView();

    /**
     * 获取当前控件的主体
     */
    T getPullRootView();

    View getZoomView();
}
