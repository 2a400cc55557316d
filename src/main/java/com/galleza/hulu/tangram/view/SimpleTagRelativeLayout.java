/*
 * RelativeLayout base that can show a small tag image on top of its content, chosen by two flags.
 * The constructors read the tag's width and height from the SimpleTagRelativeLayout styleable.
 * showTag picks a tag drawable and either shows it in a tag view or hides that view. ensureTagView
 * creates the tag view the first time it is needed and reuses it after that.
 */
package com.galleza.hulu.tangram.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galleza.hulu.R;

public class SimpleTagRelativeLayout extends RelativeLayout {

    private ImageView tagImage;

    private int tagWidth;

    private int tagHeight;

    public SimpleTagRelativeLayout(Context context) {
        super(context);

        readAttributes(context, null);
    }

    public SimpleTagRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    public SimpleTagRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
    }

    /**
     * Reads two layout dimensions by styleable index, each with a default of 0. The one-argument
     * constructor passes null attrs, so in that case only theme values or the 0 default apply.
     * recycle must come last, because the TypedArray cannot be read after it.
     */
    private void readAttributes(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleTagRelativeLayout);

        tagWidth = a.getLayoutDimension(3, 0);

        tagHeight = a.getLayoutDimension(1, 0);

        a.recycle();
    }

    // Shows the "new" tag when only isNew is 1, the "hot" tag when isHot is 1, otherwise hides the tag.
    public void showTag(int isNew, int isHot) {

        // -1 means no tag was chosen. Example: isNew 1 with isHot 1 gives the hot tag, because the
        // first test requires isHot to be something other than 1. isNew 0 with isHot 0 keeps -1,
        // and any value other than 1 counts as off.
        int tagResId = -1;

        if (isNew == 1 && isHot != 1) {

            tagResId = R.mipmap.ic_view_tag_new;

        } else if (isNew == 1 || isHot == 1) {

            tagResId = R.mipmap.ic_view_tag_hot;
        }

        if (tagResId == -1) {

            // If no tag view exists yet, nothing needs hiding, so a call that chooses no tag
            // creates no view.
            if (tagImage != null) {

                tagImage.setVisibility(GONE);
            }

        } else {

            ensureTagView();

            tagImage.setImageResource(tagResId);

            tagImage.setVisibility(VISIBLE);
        }
    }

    private void ensureTagView() {

        if (tagImage == null) {

            // The tag view is created once and added with the size read in readAttributes. Without
            // layout rules, RelativeLayout places it at the top start corner, and because it is
            // added after the children present at that time, it draws above them.
            tagImage = new ImageView(getContext());

            // It starts hidden, and showTag makes it visible only after setting its image.
            tagImage.setVisibility(GONE);

            addView(tagImage, tagWidth, tagHeight);
        }
    }
}
