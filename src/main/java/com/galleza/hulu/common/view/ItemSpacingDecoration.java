/*
 * Converts four dp margins to pixels once, in the constructor, and gives every item those offsets.
 * Neighbouring items are therefore separated by the sum of their facing sides: top 4 and bottom 4
 * leave 8 dp between rows.
 */
package com.galleza.hulu.common.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galleza.hulu.lib.utils.DimenUtil;

/**
 * Puts the same space (given in dp) around every item of a list.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public ItemSpacingDecoration(int left, int top, int right, int bottom) {
        // dpToPx runs once here, so the offsets follow the screen density in effect when the
        // decoration is built.
        this.left = DimenUtil.dpToPx(left);
        this.top = DimenUtil.dpToPx(top);
        this.right = DimenUtil.dpToPx(right);
        this.bottom = DimenUtil.dpToPx(bottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same rectangle regardless of its position, so the first and last
        // items also get the outer space.
        outRect.set(left, top, right, bottom);
    }
}
