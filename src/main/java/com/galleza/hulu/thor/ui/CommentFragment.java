/*
 * Fragment that only gives BaseFragment its layout id, fragment_course_comment, and adds no
 * behaviour of its own.
 */
package com.galleza.hulu.thor.ui;

import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseFragment;

public class CommentFragment  extends BaseFragment{

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_comment;
    }
}
