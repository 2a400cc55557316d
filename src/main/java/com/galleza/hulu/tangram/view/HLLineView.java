/*
 * FrameLayout holding a single plain child View that spans its full width and wraps its height. No
 * layout is inflated; the child is created in code and exposed as lineView for callers to size and
 * style.
 */
package com.galleza.hulu.tangram.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class HLLineView extends FrameLayout {

    public View lineView;

    public HLLineView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HLLineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HLLineView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Every constructor ends here.
     */
    private void initView(Context context) {

        lineView = new View(context);
        addView(lineView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

}
